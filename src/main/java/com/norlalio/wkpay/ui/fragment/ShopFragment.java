/*
 * Deprecated placeholder page for a store. On view creation it pops a notice dialog and switches
 * its LoadingLayout to the empty state, with an icon and text saying the store is coming soon.
 */
package com.norlalio.wkpay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.LoadingLayout;

/**
 * 商城
 */

@Deprecated
public class ShopFragment extends Fragment {
    LoadingLayout loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog appears each time the view is created, not only on first entry.
        ToastShow.showCustomDialog("即将上线，敬请期待哟~~~", getContext());
        loading = (LoadingLayout) view.findViewById(R.id.loading);
        loading.setEmptyImage(R.mipmap.expect_icon);
        loading.setEmptyText("即将上线，敬请期待");
        loading.showEmpty();
    }


}
