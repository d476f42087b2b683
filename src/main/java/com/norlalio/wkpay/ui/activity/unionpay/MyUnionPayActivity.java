/*
 * Lists the user's bound cards for a payment of the money extra under cpId, and pays with a tapped
 * card. The list is reloaded from the presenter in every onResume. loadData fills it, and noCar
 * shows an empty state. A tap either asks the presenter to act on the card, depending on the
 * static MyUnionPayPresenter.isMessageOutOfTime flag, or reopens the code popup for the stored
 * order. A code entered in the popup goes to costunionpay, and a successful payment opens the bill
 * details and finishes. reUnionOpen sends a card to BindNewCarActivity in update mode.
 */
package com.norlalio.wkpay.ui.activity.unionpay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.model.UnionOrder;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.WebViewActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.unionpay.presenter.MyUnionPayPresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IMyUnionPay;
import com.norlalio.wkpay.utill.ParceableUtil;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GlideCircleTransform;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;
import com.norlalio.wkpay.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银联卡
 */
public class MyUnionPayActivity extends BaseActivity<IMyUnionPay, MyUnionPayPresenter> implements View.OnClickListener, IMyUnionPay {
    GreenTitle title;
    RecyclerView rcy_union;
    CardView card_bind_view;
    CommonAdapter<CreditInfo> adapter;
    List<CreditInfo> mdates;
    /**
     * The amount from the "money" intent extra, forwarded as payMoney and to costunionpay.
     */
    String money;
    /**
     * Defaults to -1 when the intent has no cpId; it is turned into a string whenever it is passed
     * on.
     */
    int cpId;
    LoadingLayout loading;
    UnionPayPassPopWindow payPassPopWindow;
    TextView tv_hit_msg;
    /**
     * Set by inputcode. While the code is not expired, it lets a repeat tap on the same card
     * reopen the popup.
     */
    UnionOrder unionOrder;

    /**
     * Updated only when the flag allows a new card action, so it names the card whose order
     * unionOrder belongs to.
     */
    int mPosition = 0;//选择的卡

    /**
     * The last tapped card; inputFinsh reads its sid when the code is submitted.
     */
    CreditInfo creditInfo = null;
    boolean isSend = false;//是否发送短信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_union_pay);
        title = (GreenTitle) findViewById(R.id.title);
        rcy_union = (RecyclerView) findViewById(R.id.rcy_union);
        card_bind_view = (CardView) findViewById(R.id.card_bind_view);
        loading = (LoadingLayout) findViewById(R.id.loading);
        tv_hit_msg = (TextView) findViewById(R.id.tv_hit_msg);
        mdates = new ArrayList<>();
        money = getIntent().getStringExtra("money");
        cpId = getIntent().getIntExtra("cpId", -1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_union.setLayoutManager(layoutManager);
        title.setViewsOnClickListener(this);
        // A 20-unit divider in a light grey sits between cards.
        rcy_union.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, Color.parseColor("#efefef")));
        adapter = new CommonAdapter<CreditInfo>(this, R.layout.item_mybind_union_layout, mdates) {
            @Override
            protected void convert(ViewHolder holder, CreditInfo item, int position) {
                // Items whose creState is -1 are not bound by this method.
                if (item.getCreState() != -1) {
                    ImageView view = (ImageView) holder.getView(R.id.im_bank_icon);
                    TextView tv_car_name = (TextView) holder.getView(R.id.tv_car_name);
                    TextView tv_car_no = (TextView) holder.getView(R.id.tv_car_no);
                    TextView tv_car_type = (TextView) holder.getView(R.id.tv_car_type);
                    String bankNo = "";
                    // 卡号中间部分以*遮挡
                    if (item.getCreCardNo().length() > 16) {
                        bankNo = item.getCreCardNo().replaceAll("(\\d{6})\\d{9}(\\d{4})", "$1***********$2");
                    } else {
                        // A 16-digit number keeps its first 6 and last 4 digits; for example,
                        // 6222021234567890 becomes 622202********7890. Shorter numbers do not
                        // match and stay whole.
                        bankNo = item.getCreCardNo().replaceAll("(\\d{6})\\d{6}(\\d{4})", "$1********$2");
                    }
                    tv_car_no.setText(bankNo);

                    // The card image name is appended to a fixed base address, and the image is
                    // drawn as a circle, with bank_icon shown until it loads.
                    Glide.with(context).load("http://pay.example/FastPay/" + item.getCreCardImg())
                            .transform(new GlideCircleTransform(context))
                            .placeholder(R.mipmap.bank_icon)
                            .into(view);
                    tv_car_name.setText(item.getCreBankName());
                }
            }
        };
        rcy_union.setAdapter(adapter);
        card_bind_view.setOnClickListener(this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                creditInfo = (CreditInfo) item;
                if (creditInfo != null) {
                    // When the flag is set, any card may start a new action, and its position is
                    // remembered in mPosition.
                    if (MyUnionPayPresenter.isMessageOutOfTime) {//是否过期
                        mPosition = position;
                        presenter.unionCardAction(creditInfo, cpId, money);
                    } else {//未过期
                        // Otherwise only the remembered card with a stored order reopens the
                        // popup. Any other tap, including the first tap on position 0 with no
                        // order, shows the wait toast.
                        if (position == mPosition) {
                            if (unionOrder != null) {
                                inputcode(unionOrder);
                            } else {
                                T.showShort(context, "操作频繁，请稍等5分钟之后再试!");
                            }

                        } else {
                            T.showShort(context, "操作频繁，请稍等5分钟之后再试!");
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, for example after coming back from
        // BindNewCarActivity, so new or updated cards appear.
        presenter.getMyBindCar(cpId);
    }

    @Override
    public MyUnionPayPresenter initPresenter() {
        return new MyUnionPayPresenter();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.card_bind_view://绑定新的银联卡
                Intent intent = new Intent(context, BindNewCarActivity.class);
                // Sent as a String because BindNewCarActivity reads it with getStringExtra; an int
                // extra would read back as null there.
                intent.putExtra("cpId", "" + cpId);
                intent.putExtra("payMoney", money);
                startActivity(intent);
                break;
            case R.id.tv_title_rigth:
                Intent intent2 = new Intent(context, WebViewActivity.class);
                // The title's right-hand text opens a fixed web page.
                intent2.putExtra("url", "http://pay.example/FastPay/xzf/bind");
                startActivity(intent2);
                break;
        }
    }

    /**
     * 加载显示列表
     */
    @Override
    public void loadData(List<CreditInfo> datas, String msg) {
        // Replaces the list's contents in place because the adapter holds this same mdates list.
        loading.showContent();
        mdates.clear();
        mdates.addAll(datas);
        adapter.notifyDataSetChanged();
        // An empty msg leaves the previous hint text showing.
        if (!TextUtils.isEmpty(msg)) {
            tv_hit_msg.setText(msg);
        }
    }


    @Override
    public void inputcode(final UnionOrder unionOrder) {
        // The order is stored so that a later tap on the same card can call inputcode again with
        // it.
        this.unionOrder = unionOrder;
        payPassPopWindow = new UnionPayPassPopWindow(this);
        payPassPopWindow.setInputFinshListener(new UnionPayPassPopWindow.InPutPassWordFinshListener() {
            @Override
            public void inputFinsh(String code) {
                // Sends the amount, the sid of the currently tapped card, the entered code, the
                // order code and cpId, all as strings.
                presenter.costunionpay(money, creditInfo.getSid() + "", code, unionOrder.getOrderCode(), cpId + "");
            }
        });

        payPassPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        payPassPopWindow.showAtLocation(title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void closeInputCode() {
        // Dismisses only a popup that is showing, and drops it so that the next inputcode builds a
        // fresh one.
        if (payPassPopWindow != null && payPassPopWindow.isShowing()) {
            payPassPopWindow.dismiss();
            payPassPopWindow = null;
        }
    }

    @Override
    public void costPaySucess(UnionOrder order) {
        // The popup is dismissed first, then the bill for order's deal id is opened and this list
        // finished.
        if (payPassPopWindow != null && payPassPopWindow.isShowing()) {
            payPassPopWindow.dismiss();
        }
        Intent intent = new Intent(context, BillDetailsActivity.class);
        intent.putExtra("deal_id", order.getDealId());
        startActivity(intent);
        finish();
    }

    @Override
    public void noCar() {
        // Shows the empty state with the union icon and a prompt to bind a card.
        loading.setEmptyImage(R.mipmap.union_icon);
        loading.setEmptyText("亲您还没有绑定银行卡，请绑定");
        loading.showEmpty();
    }

    @Override
    public void showWebView(String url) {
        // Opens the page as HTML and keeps this list open, unlike goToWebView, which finishes it.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isHtml", true);
        startActivity(intent);
    }

    @Override
    public void goToWebView(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
        finish();
    }

    @Override
    public void reUnionOpen(CreditInfo creditInfo) {

        // The card travels as a marshalled byte array, which BindNewCarActivity detects to enter
        // update mode with a locked bank choice.
        Intent intent = new Intent(context, BindNewCarActivity.class);
        intent.putExtra("cpId", "" + cpId);
        intent.putExtra("creditInfo", ParceableUtil.marshall(creditInfo));
        intent.putExtra("payMoney", money);
        startActivity(intent);
    }

    @Override
    public void onError(String message) {
        // Errors from the presenter are shown as a custom dialog rather than a toast.
        ToastShow.showCustomDialog(message, this);
    }


}
