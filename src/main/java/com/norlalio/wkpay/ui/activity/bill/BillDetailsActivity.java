/*
 * Shows the details of one payment record and offers a password dialog from the title's right-hand
 * text. The record id comes from the "deal_id" int extra and is sent to BillDeailPresenter.getData
 * on every onResume. The presenter calls back setData with a BillDetailBean, or fail with a
 * message. setData maps the numeric status, payment scene and payment channel codes to labels and
 * fills the text views. Only the paid status makes the right-hand title text visible, and tapping
 * that text builds a fresh password dialog each time.
 */
package com.norlalio.wkpay.ui.activity.bill;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.BillDetailBean;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.presenter.BillDeailPresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IBillDetailView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;

public class BillDetailsActivity extends BaseActivity<IBillDetailView, BillDeailPresenter> implements View.OnClickListener, IBillDetailView {


  GreenTitle title;
  TextView tv_receipt_state;//收款状态
  TextView tv_money, tv_free;//金额
  TextView tv_date;//时间
  TextView tv_fun;//支付方式
  TextView tv_order_no;//订单号
  TextView tv_rate;//费率
  TextView tv_receipt_money;//实收款项
  RelativeLayout rl_rate;//费率
  LinearLayout ll_receipt;//应收款项
  String deal_id;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra falls back to -1, so the presenter then receives the string "-1".
    deal_id=String.valueOf(getIntent().getIntExtra("deal_id",-1));
    setContentView(R.layout.activity_bill_details);
    title = (GreenTitle) findViewById(R.id.title);
    tv_receipt_state = (TextView) findViewById(R.id.tv_receipt_state);
    tv_money = (TextView) findViewById(R.id.tv_money);
    tv_date = (TextView) findViewById(R.id.tv_date);
    tv_fun = (TextView) findViewById(R.id.tv_fun);
    tv_order_no = (TextView) findViewById(R.id.tv_order_no);
    tv_rate = (TextView) findViewById(R.id.tv_rate);
    tv_receipt_money = (TextView) findViewById(R.id.tv_receipt_money);
    rl_rate = (RelativeLayout) findViewById(R.id.rl_rate);
    ll_receipt = (LinearLayout) findViewById(R.id.ll_receipt);
    tv_free = (TextView) findViewById(R.id.tv_free);
    title.setViewsOnClickListener(this);
    // The right-hand text stays hidden until setData sees a paid record, so the dialog cannot be
    // opened before data arrives.
    title.setRight_tvshow(false);
  }

  @Override
  public BillDeailPresenter initPresenter() {
    return new BillDeailPresenter();
  }

  @Override
  protected void onResume() {
    super.onResume();
    presenter.getData(deal_id);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.im_left_menu:
        onBackPressed();
        break;
      case R.id.tv_title_rigth:
        openDilog();
        break;

    }
  }

  /**
   * Both fields are reassigned on every openDilog call and always point to the latest dialog.
   */
  Dialog mdialog;//密码输入
  GridPasswordView pswView;

  private void openDilog() {
    View v = LayoutInflater.from(this).inflate(R.layout.dilog_refund_inputpass_layout, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    ImageView iv_close = (ImageView) v.findViewById(R.id.im_close);
    TextView tv_money = (TextView) v.findViewById(R.id.tv_money);
    pswView = (GridPasswordView) v.findViewById(R.id.pswView);
    builder.setView(v);
    // builder.show() both creates and displays the dialog, then returns it for the close and input
    // listeners to use.
    mdialog = builder.show();
    // The click is posted so it runs after the dialog's view is attached, not during inflation.
    pswView.post(new Runnable() {
      @Override
      public void run() {
        pswView.performClick();
      }
    });
    pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
      @Override
      public void onTextChanged(String psw) {

      }

      @Override
      public void onInputFinish(String psw) {
        mdialog.dismiss();
        mdialog.show();
      }
    });
    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mdialog.dismiss();
      }
    });
  }

  @Override
  public void setData(BillDetailBean data) {
    // The status labels are: 0 receipt failed, 1 paid, 2 refund in progress, 3 refund failed, 4
    // refund succeeded. Any other code leaves the previous label. Only cases 0 and 1 set an icon,
    // and cases 2 to 4 keep whatever drawable the view already has.
    switch (data.getD_type()) {
      case 0:
        tv_receipt_state.setText("收款失败");
        title.setRight_tvshow(false);
        Drawable drawable2 = getResources().getDrawable(R.mipmap.refund_icon);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum size is
        // set first.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_receipt_state.setCompoundDrawables(drawable2, null, null, null);

        break;

      case 1:
        tv_receipt_state.setText("已付款");
        title.setRight_tvshow(true);
        Drawable drawable1 = getResources().getDrawable(R.mipmap.pay_success);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv_receipt_state.setCompoundDrawables(drawable1, null, null, null);
        break;
      case 2:
        tv_receipt_state.setText("退款中");
        title.setRight_tvshow(false);
        break;
      case 3:
        tv_receipt_state.setText("退款失败");
        title.setRight_tvshow(false);
        break;
      case 4:
        tv_receipt_state.setText("退款成功");
        title.setRight_tvshow(false);
        break;

    }
    tv_money.setText("￥" + Textutill.formartStr(data.getD_money()));
    tv_date.setText("" + data.getD_time_one());
    // The span runs from index 1, after the currency sign, up to the last '.'. For "￥12.50" that
    // is 1 to 3, which covers the digits "12".
    Textutill.setTextStyle(tv_money,tv_money.getText().toString(),1,tv_money.getText().toString().lastIndexOf("."),(int) DensityUtils.px2sp(this,180), R.color.black_tv);
    /**
     *支付的方式
     * 0表示其它类型支付,
     * 1表示扫一扫
     * 2表示收款码
     * 3表示桌牌码**/
    String pay_state="";
    switch (data.getD_pay()){
      case 0:
        pay_state="其它";
        break;
      case 1:
        pay_state="扫一扫";
        break;
      case 2:
        pay_state="收款码";
        break;
      case 3:
        pay_state="桌牌码";
        break;

    }
   /*
   支付类型：
   １支付宝，２微信支付，３银联快捷支付，
   */
    switch (data.getD_state()){
      // Channel codes 1 to 4 choose the name shown before the payment scene. Any other code leaves
      // tv_fun unchanged.
      case 1:
        tv_fun.setText("支付宝"+"   "+pay_state);
        break;
      case 2:
        tv_fun.setText("微信支付"+"   "+pay_state);
        break;
      case 3:
        tv_fun.setText("银联快捷支付"+"   "+pay_state);
        break;
      case 4:
        tv_fun.setText("QQ钱包"+pay_state);
        break;

    }

    tv_order_no.setText(data.getD_ordernum());
    // The rate is shown as received with a percent sign appended. The fee on the last line gets
    // the yuan suffix.
    tv_rate.setText(data.getD_rate()+"%");
    tv_receipt_money.setText("￥"+data.getD_money_actual());
    // As with the amount, the span starts at 1, after the currency sign, and ends at the last '.'.
    Textutill.setTextStyle(tv_receipt_money,tv_receipt_money.getText().toString(),1,tv_receipt_money.getText().toString().lastIndexOf("."),(int) DensityUtils.px2sp(this,200), R.color.black_tv);
    tv_free.setText(data.getUser_fee()+"元");
  }

  @Override
  public void success() {

  }

  @Override
  public void fail(String message) {
    T.showShort(this,message);
  }
}
