/*
 * A form that binds a bank card to a payment identified by the cpId and payMoney intent extras, or
 * updates one. The user's name and ID number are prefilled from Config.USERINFO. When a marshalled
 * CreditInfo extra is present, the form switches to update mode: its fields are prefilled and the
 * bank choice is locked. The next button sends either bindCarUpdate or bindCar to the presenter.
 * The presenter answers through the IBindNewCar callbacks: a bank dropdown, a web page that
 * replaces this screen, a plain exit, or an error dialog. Focus-loss listeners check the phone,
 * CVN2 and expiry fields with regexes but only show a toast.
 */
package com.norlalio.wkpay.ui.activity.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.model.NewBank;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.LoadWebViewActivity;
import com.norlalio.wkpay.ui.activity.WebViewActivity;
import com.norlalio.wkpay.ui.activity.unionpay.presenter.BindNewCarPresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IBindNewCar;
import com.norlalio.wkpay.utill.ParceableUtil;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.MySelectItemPopWindow1;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 绑定新的银联卡
 */
public class BindNewCarActivity extends BaseActivity<IBindNewCar, BindNewCarPresenter> implements View.OnClickListener, IBindNewCar {
    //绑定银联卡时新卡
    GreenTitle title;
    /**
     * This is a TextView, so the name shown comes only from the user info prefill; neither submit
     * path reads it.
     */
    TextView edt_username;
    TextView edt_id_number;
    EditText edt_bank_no;
    EditText edt_phone;
    EditText edt_last_there_no;
    EditText edt_yhq;
    TextView tv_sel_bank_name;
    Button btn_next;
    /**
     * Stored as the raw string from the intent and passed unchanged to both presenter calls and to
     * the showWebView intent.
     */
    String cpId;
    /**
     * The sid of the bank picked in the dropdown. It stays 0 until a pick is made, and only add
     * mode sends it.
     */
    int cardSid;
    private String payMoney;
    /**
     * Non-null only in update mode; onClick uses it to choose bindCarUpdate over bindCar.
     */
    CreditInfo creditInfo;
    /**
     * Cleared in update mode so that tapping the bank name no longer asks the presenter for the
     * bank list.
     */
    boolean bankChoiceAble = true;//是否可以选择银行卡类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_car);
        title = (GreenTitle) findViewById(R.id.title);
        edt_username = (TextView) findViewById(R.id.edt_username);
        edt_id_number = (TextView) findViewById(R.id.edt_id_number);
        edt_bank_no = (EditText) findViewById(R.id.edt_bank_no);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_last_there_no = (EditText) findViewById(R.id.edt_last_there_no);
        edt_yhq = (EditText) findViewById(R.id.edt_yhq);
        tv_sel_bank_name = (TextView) findViewById(R.id.tv_sel_bank_name);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_sel_bank_name.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        cpId = getIntent().getStringExtra("cpId");
        payMoney = getIntent().getStringExtra("payMoney");
        // Each listener checks its own field only when that field loses focus; see
        // MyFocusChangeListener.
        edt_phone.setOnFocusChangeListener(new MyFocusChangeListener(MyFocusChangeListener.TYPE_PHONE, edt_phone));
        edt_last_there_no.setOnFocusChangeListener(new MyFocusChangeListener(MyFocusChangeListener.TYPE_CVN2, edt_last_there_no));
        edt_yhq.setOnFocusChangeListener(new MyFocusChangeListener(MyFocusChangeListener.TYPE_OVERDATE, edt_yhq));

        // The name and ID are copied only when the user info exists and the value is non-empty;
        // otherwise the layout's own text stays.
        if (Config.USERINFO != null) {
            if (!TextUtils.isEmpty(Config.USERINFO.getU_name())) {
                edt_username.setText(Config.USERINFO.getU_name());
            }
            if (!TextUtils.isEmpty(Config.USERINFO.getU_card())) {
                edt_id_number.setText(Config.USERINFO.getU_card());
            }
        }

        title.setViewsOnClickListener(this);

        // The extra is the byte array built by ParceableUtil.marshall in
        // MyUnionPayActivity.reUnionOpen and is rebuilt here through CreditInfo.CREATOR.
        if (getIntent().hasExtra("creditInfo")) {
            byte[] marshall = getIntent().getByteArrayExtra("creditInfo");
            creditInfo = ParceableUtil.unmarshall(CreditInfo.CREATOR, marshall);
            bankChoiceAble = false;
            tv_sel_bank_name.setText(creditInfo.getCreBankName());
            edt_bank_no.setText(creditInfo.getCreCardNo());
            edt_phone.setText(creditInfo.getCreBankPhone());
            edt_last_there_no.setText(creditInfo.getCreCvn2());
            edt_yhq.setText(creditInfo.getCreOverDate());
        }
    }

    @Override
    public BindNewCarPresenter initPresenter() {
        return new BindNewCarPresenter();
    }


    @Override
    public void onClick(View view) {
        // The im_left_menu id does not belong to this layout's looked-up views, so those clicks
        // come through the listener handed to title.
        switch (view.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_sel_bank_name:
                // In update mode the tap is ignored, so the bank stays the one from creditInfo.
                if (bankChoiceAble) {
                    presenter.getBankList();
                }
                break;

            case R.id.btn_next://下一步
                // Update mode takes the card sid and bank id from creditInfo, while add mode uses
                // cardSid from the dropdown. Both read the ID number from the prefilled
                // edt_id_number text.
                if (creditInfo != null) {
                    //更新
                    presenter.bindCarUpdate(
                            cpId,
                            creditInfo.getSid(),
                            payMoney,
                            edt_id_number.getText().toString(),
                            edt_bank_no.getText().toString(),
                            creditInfo.getCreBankId(),
                            tv_sel_bank_name.getText().toString(),
                            edt_phone.getText().toString(),
                            edt_last_there_no.getText().toString(),
                            edt_yhq.getText().toString());
                } else {//添加

                    presenter.bindCar(
                            cpId,
                            cardSid,
                            payMoney,
                            edt_id_number.getText().toString(),
                            edt_bank_no.getText().toString(),
                            cardSid,
                            tv_sel_bank_name.getText().toString(),
                            edt_phone.getText().toString(),
                            edt_last_there_no.getText().toString(),
                            edt_yhq.getText().toString());

                }
                break;

        }
    }

    /**
     * Runs when a bank is picked: it shows the name and records the sid that add mode will submit.
     */
    private MySelectItemPopWindow1.SelecteItemCallBack<NewBank> callBack = new MySelectItemPopWindow1.SelecteItemCallBack<NewBank>() {
        @Override
        public void selectItemRes(NewBank res) {
            tv_sel_bank_name.setText(res.getBankName());
            cardSid = res.getSid();
        }
    };


    @Override
    public void showBank(List<NewBank> banks) {
        // The dropdown is anchored directly under the title bar with no offset.
        MySelectItemPopWindow1<NewBank> popWindow = new MySelectItemPopWindow1<>(this, banks, "getBankName");
        popWindow.setSelecteItemCallBack(callBack);
        popWindow.showAsDropDown(title, 0, 0);
    }

    @Override
    public void bindNewCar(String url) {
        // The page opens through the stored context, and this form is finished so that going back
        // skips it.
        Intent intent = new Intent(context, LoadWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
        finish();
    }

    @Override
    public void bindSuccess() {
        // Leaves via onBackPressed rather than finish, so any back handling in the parent runs
        // too.
        onBackPressed();

    }

    @Override
    public void showWebView(String url) {
        // Unlike bindNewCar, this uses WebViewActivity, marks the url as HTML, and forwards cpId
        // and payMoney before finishing.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isHtml", true);
        intent.putExtra("cpId", cpId);
        intent.putExtra("payMoney", payMoney);
        startActivity(intent);
        finish();
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onError(String message) {
        ToastShow.showCustomDialog(message, this);

    }

    /**
     * Static regex checks used only by the focus listeners; the private constructor blocks
     * instantiation.
     */
    public static class ValidateUtil {
        private ValidateUtil() {
        }

        /**
         * @param input 待匹配的字符串
         * @param rgex  正则表达式
         * @描述: 判断输入的内容是否符合正则表达式的规则
         */
        private static boolean isMatches(String input, String rgex) {
            // The pattern is compiled on every call, and matches() requires the whole input to
            // fit, not just a prefix.
            Pattern pattern = Pattern.compile(rgex);
            return pattern.matcher(input).matches();//对输入的字符串和正则表达式进行匹配
        }


        /**
         * @param phone 待匹配的手机号码
         * @描述: 判断输入的字符串是不是电话号码
         */
        public static boolean isPhone(String phone) {
            // Requires a leading 1 or 0 followed by 10 to 13 digits, which is 11 to 14 digits in
            // all. For example, 13800138000 passes and 23800138000 fails.
            return isMatches(phone, "(^1|^0)([0-9]{10,13})");
        }


        /**
         * @param cvn2 待匹配的cvn2
         * @描述: 判断输入的cvn2是否为3位数字
         */
        public static boolean isCVN2(String cvn2) {
            // Exactly three digits: 123 passes, while 12 or 1234 fail.
            return isMatches(cvn2, "[0-9]{3}");
        }


        /**
         * @param overDate 待匹配的有效日期
         * @描述: 判断输入的overDate是否为月份在前、年份在后的有效日期
         */
        public static boolean isOverDate(String overDate) {
            // A month from 1 to 12, with an optional leading zero, followed by two year digits.
            // 0925 passes; 1325 fails because 1 plus 32 leaves a trailing 5. The optional zero
            // means 925 passes as well.
            return isMatches(overDate, "^(0?[1-9]|1[0-2])[0-9]{2}");
        }

    }


    /**
     * One instance per field. validateType selects which ValidateUtil check runs on the text of
     * editText.
     */
    class MyFocusChangeListener implements View.OnFocusChangeListener {
        private static final String TAG = "MyFocusChangeListener";
        int validateType = 0;
        EditText editText;

        private final static int TYPE_PHONE = 0X01;
        private final static int TYPE_CVN2 = 0X02;
        private final static int TYPE_OVERDATE = 0X03;

        public MyFocusChangeListener(int validateType, EditText editText) {
            this.validateType = validateType;
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus is ignored. A failed check only shows a toast: the text is kept and
            // submission is not blocked.
            if (!hasFocus) {
                switch (validateType) {
                    case TYPE_PHONE:
                        if (!ValidateUtil.isPhone(editText.getText().toString())) {
                            T.showShort(BindNewCarActivity.this, "请输入正确的手机号码");
                        }
                        break;
                    case TYPE_CVN2:
                        if (!ValidateUtil.isCVN2(editText.getText().toString())) {
                            T.showShort(BindNewCarActivity.this, "请输入正确的卡背面3位数字");
                        }
                        break;
                    case TYPE_OVERDATE:

                        if (!ValidateUtil.isOverDate(editText.getText().toString())) {
                            T.showShort(BindNewCarActivity.this, "请输入正确的4位有效日期，月份在前，年份在后");

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
