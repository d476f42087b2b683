/*
 * Fragment form of the QR payment screen, reading "money" and "curtype" from its arguments instead
 * of intent extras. It requests a fresh code on every onResume. Each setData call polls the order
 * state every second until the fragment stops, so polling pauses in the background and restarts
 * along with the next code request. When payment succeeds it opens the bill details and finishes
 * the host activity.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.PayCodePersenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPayCodeView;
import com.norlalio.wkpay.ui.fragment.BaseFragment;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 扫码支付
 */
@Deprecated
public class PayCodeFragment extends BaseFragment<IPayCodeView, PayCodePersenter> implements IPayCodeView {

    TextView tv_hit_pay, tv_paycode, tv_scan, tv_pay_money;
    ImageView im_pay_code;

    String money;
    int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; getString here reads "money" from
        // them. A missing curtype gives 1.
        money = getArguments().getString("money");
        type = getArguments().getInt("curtype", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_code, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_hit_pay = (TextView) view.findViewById(R.id.tv_hit_pay);
        im_pay_code = (ImageView) view.findViewById(R.id.im_pay_code);
        tv_pay_money = (TextView) view.findViewById(R.id.tv_pay_money);
        tv_scan = (TextView) view.findViewById(R.id.tv_scan);
        tv_paycode = (TextView) view.findViewById(R.id.tv_paycode);


        tv_pay_money.setText("￥" + money + "元");


        // Only types 1 and 2 get a hint; other types keep the layout text.
        switch (type) {
            case 1:
                tv_hit_pay.setText("请使用支付宝扫我哟");
                break;
            case 2:
                tv_hit_pay.setText("请使用微信扫我哟");
                break;
        }
        // Same span rule as the activities: from after "￥" to the last '.' in the amount text.
        Textutill.setTextStyle(tv_pay_money,
                tv_pay_money.getText().toString(),
                1,
                tv_pay_money.getText().toString().lastIndexOf("."),
                (int) DensityUtils.px2sp(getContext(), 240),
                R.color.black_tv);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the foreground asks for a new code and, through
        // setData, starts a new poll.
        presenter.getPayCode(money, type);
    }

    @Override
    public PayCodePersenter initPresenter() {
        return new PayCodePersenter();
    }

    @Override
    public void setData(final ER_CodeBean er_codeBean) {

        // No disk caching and no placeholder, unlike PayCodeActivity.
        Glide.with(getContext()).load(er_codeBean.getImg()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(im_pay_code);

        // interval(0, 1) fires at once and then every second. Binding to FragmentEvent.STOP ends
        // this poll when the fragment stops, which pairs with the new request made in onResume.
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).compose(bindUntilEvent(FragmentEvent.STOP)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        //轮询查询订单状态
                        presenter.checkOrderState(er_codeBean.getDealID());
                    }
                });


    }

    @Override
    public void paySuccess(String deal_id) {

        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
        intent.putExtra("deal_id", Integer.parseInt(deal_id));
        startActivity(intent);
        // Finishes the host activity rather than only removing the fragment.
        getActivity().finish();
    }
}
