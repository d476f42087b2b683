/*
 * Hosts two payment fragments for an amount and payment type taken from the "money" and "curtype"
 * extras, and lets a radio group switch between them. Both fragments get the same Bundle of those
 * values. Index 0 holds the code fragment and index 1 the scan fragment, and the code fragment is
 * shown first.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.PaymentMethodsPresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPaymentMethodsView;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PaymentMethodsActivity extends BaseActivity<IPaymentMethodsView,PaymentMethodsPresenter> implements View.OnClickListener,IPaymentMethodsView {

    GreenTitle title;
    RadioGroup rg_type;

    FragmentManager fragmentManager;

    String money;
    /**
     * 1 or 2 selects the title text; the extra defaults to 1 when absent.
     */
    int type;
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which copies these fields into the fragments' arguments; read
        // afterwards, the fragments would get null and 0.
        money = getIntent().getStringExtra("money");
        type = getIntent().getIntExtra("curtype",1);

        setContentView(R.layout.activity_payment_methods);
        initView();
    }

    private void initView() {
        title = (GreenTitle)findViewById(R.id.title);
        rg_type = (RadioGroup)findViewById(R.id.rg_type);
        fragmentManager = getSupportFragmentManager();
        // One Bundle instance is shared by both fragments, so both see the same amount and type.
        Bundle bundle = new Bundle();
        bundle.putString("money",money);
        bundle.putInt("curtype",type);

        PayCodeFragment noscanFragment = new PayCodeFragment();
        noscanFragment.setArguments(bundle);
        fragments.add(noscanFragment);
        ScanPayFragment scanFragment = new ScanPayFragment();
        scanFragment.setArguments(bundle);
        fragments.add(scanFragment);
        // Each checked change puts one of the two stored instances back into fr_content, so
        // switching never creates new fragment objects.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i)
                {
                    case R.id.rb_code:
                            fragmentManager.beginTransaction().replace(R.id.fr_content,fragments.get(0)).commit();
                        break;
                    case R.id.rb_scan:
                        fragmentManager.beginTransaction().replace(R.id.fr_content,fragments.get(1)).commit();
                        break;
                    default:
                        break;
                }
            }
        });

        // Other type values keep the title text the layout defines.
        switch (type)
        {
            case 1:
                title.setTitle_tv("支付宝支付");
                break;
            case 2:
                title.setTitle_tv("微信支付");
                break;
            default:
                break;
        }

        title.setViewsOnClickListener(this);
        // Initial content is fragment 0, the code fragment.
        fragmentManager.beginTransaction().replace(R.id.fr_content,fragments.get(0)).commit();
    }

    @Override
    public PaymentMethodsPresenter initPresenter() {
        return new PaymentMethodsPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
