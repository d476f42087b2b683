/*
 * Displays the user's verification status and submitted details. Each time the screen resumes, the
 * presenter requests the authentication record and passes a successful result to showData.
 * showData fills the status header, the rate text and the masked identity, licence, phone and card
 * numbers. A rejected record reveals the failure reason and a re-verify button, which opens the
 * option screen and closes this one.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.AuthenticationInfo;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 认证详情
 */
public class CertificationStatusActivity extends BaseActivity<ICertificationStatusView, CertificationStatusPersenter> implements View.OnClickListener, ICertificationStatusView {
    GreenTitle title;
    ImageView im_state_icon;//状态图标
    TextView tv_state_name;//状态描述
    TextView tv_name;//姓名 ID
    TextView tv_yqcode;//邀请码
    TextView tv_id_num;//证件号
    TextView tv_merchantname;//商户名
    TextView tv_businesslicense;//营业执照编号
    TextView tv_bank_name;//银行卡姓名
    TextView tv_bank_no;//银行卡号
    TextView tv_bank_tell;//银行卡预留手机号
    LinearLayout ll_failure_msg;//失败消息
    LinearLayout ll_enterprise_no;//企业编号
    Button btn_re_auth;//重新认证
    TextView tv_failure;//审核失败消息
    LinearLayout ll_rate;
    TextView tv_rate;
    TextView tv_address,tv_detail_address;//地址 详细地址
    TextView tv_bank_address;//开户省市
    TextView tv_bank_branch;//开户支行
    LinearLayout ll_store;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_status);
        title = (GreenTitle) findViewById(R.id.title);
        im_state_icon = (ImageView) findViewById(R.id.im_state_icon);
        tv_state_name = (TextView) findViewById(R.id.tv_state_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_yqcode = (TextView) findViewById(R.id.tv_yqcode);
        tv_id_num = (TextView) findViewById(R.id.tv_id_num);
        tv_merchantname = (TextView) findViewById(R.id.tv_merchantname);
        tv_businesslicense = (TextView) findViewById(R.id.tv_businesslicense);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_no = (TextView) findViewById(R.id.tv_bank_no);
        tv_bank_tell = (TextView) findViewById(R.id.tv_bank_tell);
        ll_failure_msg = (LinearLayout) findViewById(R.id.ll_failure_msg);
        ll_enterprise_no = (LinearLayout) findViewById(R.id.ll_enterprise_no);
        btn_re_auth = (Button) findViewById(R.id.btn_re_auth);
        tv_failure = (TextView) findViewById(R.id.tv_failure);
        ll_rate = (LinearLayout) findViewById(R.id.ll_rate);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_detail_address = (TextView) findViewById(R.id.tv_detail_address);
        tv_bank_address = (TextView) findViewById(R.id.tv_bank_address);
        tv_bank_branch = (TextView) findViewById(R.id.tv_bank_branch);
        title.setViewsOnClickListener(this);
        btn_re_auth.setOnClickListener(this);
        ll_store = (LinearLayout) findViewById(R.id.ll_store);
    }

    @Override
    public CertificationStatusPersenter initPresenter() {
        return new CertificationStatusPersenter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate refreshes the status each time the user
        // returns to this screen.
        presenter.getAuthentication();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.btn_re_auth:
                startActivity(new Intent(CertificationStatusActivity.this, AuthenticationOptionActivity.class));
                finish();
                break;
        }
    }

    /**
     * u_authentication picks the status header: 1 is under review, 2 is rejected, and 3 and 4 are
     * both approved. u_type 1 hides the store and enterprise rows, while 2 shows them with a
     * masked licence number.
     */
    private void setState(AuthenticationInfo authenticationInfo) throws UnsupportedEncodingException {
        switch (authenticationInfo.getU_authentication()) {
            case 1:
                tv_state_name.setText("实名认证审核中");
                im_state_icon.setImageResource(R.mipmap.au_doing_icon);
                break;
            case 2:
                tv_state_name.setText("审核未通过");
                ll_failure_msg.setVisibility(View.VISIBLE);
                im_state_icon.setImageResource(R.mipmap.au_no_icon);
                // The rejection reason arrives URL-encoded and is decoded as UTF-8, so '+' becomes
                // a space. An exception thrown here propagates up to the presenter.
                tv_failure.setText(URLDecoder.decode(authenticationInfo.getExamine(), "utf-8"));
                btn_re_auth.setVisibility(View.VISIBLE);
                break;
            // Any value other than 1 or 2 hides the rate row and fills the rate text from the
            // user's WeChat, Alipay and UnionPay percentages. Values other than 3 or 4 leave the
            // status text and icon unchanged.
            default:
                ll_rate.setVisibility(View.GONE);
                tv_rate.setText("微信支付:"+ Config.USERINFO.getWechat() + "%\n支付宝:" + Config.USERINFO.getAlipay() + "%\n银联支付:" + Config.USERINFO.getUnionPayRate() + "%");
                switch (authenticationInfo.getU_authentication()) {
                    case 3:
                        tv_state_name.setText("审核通过");
                        im_state_icon.setImageResource(R.mipmap.au_ok_icon);
                        break;
                    case 4:
                        tv_state_name.setText("审核通过");
                        im_state_icon.setImageResource(R.mipmap.au_ok_icon);
                        break;
                }
                break;
        }
        // Any other u_type leaves the visibility of both rows as the layout set it.
        switch (authenticationInfo.getU_type()) {
            case "1":
                ll_enterprise_no.setVisibility(View.GONE);
                ll_store.setVisibility(View.GONE);
                break;
            case "2":
                ll_store.setVisibility(View.VISIBLE);
                ll_enterprise_no.setVisibility(View.VISIBLE);
                // The licence mask keeps the first 5 and last 4 of 15 consecutive digits, so
                // 123456789012345 becomes 12345******2345. An empty value shows blank.
                tv_businesslicense.setText(TextUtils.isEmpty(authenticationInfo.getU_merchant_number())?"":(authenticationInfo.getU_merchant_number().replaceAll("(\\d{5})\\d{6}(\\d{4})", "$1******$2")));
                break;
        }
        // The name comes from the record, but the ID comes from the logged-in user in Config.
        tv_name.setText(authenticationInfo.getB_name()+"(ID:"+ Config.USERINFO.getId()+")");
        // The masked value set further down overwrites this unmasked one.
        tv_id_num.setText(TextUtils.isEmpty(authenticationInfo.getB_cardnum())?"":authenticationInfo.getB_cardnum());
        try {
            // The merchant name is URL-decoded too. A decoding failure is only logged and leaves
            // the previous text in place.
            tv_merchantname.setText(URLDecoder.decode(authenticationInfo.getU_merchant(),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tv_address.setText(authenticationInfo.getMerAddress());
        tv_detail_address.setText(authenticationInfo.getBusAddress());
        // The invitation code row shows the logged-in user's account value.
        tv_yqcode.setText(Config.USERINFO.getU_account());
        tv_bank_name.setText(TextUtils.isEmpty(authenticationInfo.getB_account())?"":authenticationInfo.getB_account());
        // The ID mask needs 18 consecutive digits, so 110105194912310021 becomes
        // 110105********0021. Text without such a run is shown as it is.
        tv_id_num.setText(TextUtils.isEmpty(authenticationInfo.getB_cardnum())?"":(authenticationInfo.getB_cardnum().replaceAll("(\\d{6})\\d{8}(\\d{4})", "$1********$2")));
        // Phone mask example: 13812345678 becomes 138****5678.
        tv_bank_tell.setText(TextUtils.isEmpty(authenticationInfo.getB_phone())?"":(authenticationInfo.getB_phone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
        // Cards longer than 16 characters keep the first 6 and last 4 of a 17 to 19 digit run with
        // 11 stars between, so 6222021234567890123 becomes 622202***********0123. Shorter cards
        // must match exactly 16 digits, so 6222021234567890 becomes 622202********7890.
        tv_bank_no.setText(TextUtils.isEmpty(authenticationInfo.getB_card())?"":(authenticationInfo.getB_card().length()>16?
                authenticationInfo.getB_card().replaceAll("(\\d{6})\\d{7,9}(\\d{4})", "$1***********$2") :
                authenticationInfo.getB_card().replaceAll("(\\d{6})\\d{6}(\\d{4})", "$1********$2")));
        tv_bank_address.setText(authenticationInfo.getAccountAddress());
        tv_bank_branch.setText(authenticationInfo.getB_fullname());

    }

    @Override
    public void showData(AuthenticationInfo data) throws UnsupportedEncodingException {
        setState(data);
    }

    @Override
    public void error(String message) {
        T.showShort(this,message);
    }
}
