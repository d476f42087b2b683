/*
 * Base class that ties each fragment to a presenter of matching view type and routes back presses
 * through an optional intercept hook. The presenter is created in onAttach, bound to the fragment
 * and its context in onCreate, and unbound in onDetach, so subclasses may use it from onCreate
 * until onDetach. It also offers a login-state check that either opens the matching login or
 * verification screen or returns a code to the caller.
 */
package com.norlalio.wkpay.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.authentication.CertificationStatusActivity;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.ToastShow;

public abstract class BaseFragment<V,T extends BasePresenter<V>> extends RxFragment implements FragmentBackHandler {
    /**
     * Set by onAttach from initPresenter; onCreate dereferences it, so initPresenter must not
     * return null.
     */
    protected T presenter;
    public abstract T initPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.presenter=initPresenter();
    }

    /**
     * The fragment is cast to the view type V unchecked, so a subclass must itself implement V, as
     * BillFragment does with IBillView.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attach((V)this);
        presenter.context=getContext();
    }

    @Override
    public void onDetach() {
        // Unbinds the view before the base detach, pairing with the attach done in onCreate.
        presenter.dettach();
        super.onDetach();
    }


    @Override
    public boolean onBackPressed() {
        // A subclass can consume the press by overriding interceptBackPressed; otherwise
        // BackHandlerHelper is handed either this fragment or, when a subclass returns one, its
        // ViewPager.
        return interceptBackPressed() || (getBackHandleViewPager() == null ? BackHandlerHelper.handleBackPress(this) : BackHandlerHelper.handleBackPress(getBackHandleViewPager()));
    }
    public boolean interceptBackPressed() {
        return false;
    }
    @Deprecated

    public ViewPager getBackHandleViewPager() {
        return null;
    }

    /**检测用户是否登录*/

    public int checkAccount() {
        // The result starts at -1 and keeps that value in the three cases that navigate away (0
        // opens login, 2 opens the certification status, -2 opens the authentication options).
        // Case 1 shows a waiting-for-review dialog and returns 1.
        int type=-1;
        switch (LoginUtil.checkLogin(getContext())) {
            case 1:
                type=1;
                ToastShow.showCustomDialog("正在等待审核,请稍后....", getActivity());
                break;
            case 0:
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case 2:
                startActivity(new Intent(getActivity(),CertificationStatusActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case -2:
                startActivity(new Intent(getContext(), AuthenticationOptionActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // Any other value from LoginUtil.checkLogin returns 1024 without opening a screen;
            // this is the only path that yields 1024.
            default:
                type=1024;
                break;

        }
        return type;
    }
}
