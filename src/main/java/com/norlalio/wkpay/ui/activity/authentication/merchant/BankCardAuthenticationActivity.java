/*
 * Collects the bank card details for merchant authentication: bank, province, city, district,
 * branch, card number and reserved phone number. Fields are prefilled from
 * Config.authenticationInfo when it exists. Bank, province and city lists come from the presenter
 * and are shown in a popup, whose choice is routed by the type field. District and branch are
 * picked on separate screens and come back through onActivityResult. A card number lookup runs on
 * an editor action or when the keyboard closes while the card field has focus, and showBankInfo
 * fills in the result. The Next button submits everything, and suimitSuccess moves on to the
 * business licence step.
 */
package com.norlalio.wkpay.ui.activity.authentication.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.Area;
import com.norlalio.wkpay.model.BankNoRes;
import com.norlalio.wkpay.model.Branch;
import com.norlalio.wkpay.model.Province;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.WebViewActivity;
import com.norlalio.wkpay.ui.activity.authentication.DistrictSelActivity;
import com.norlalio.wkpay.ui.activity.authentication.SelBankBranchActivity;
import com.norlalio.wkpay.ui.activity.authentication.merchant.presenter.MerchantAuthenticationBankPresenter;
import com.norlalio.wkpay.ui.activity.authentication.person.view.IAuthenticationBankView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.SelectItemPopWindow;

import java.util.List;

public class BankCardAuthenticationActivity extends BaseActivity<IAuthenticationBankView, MerchantAuthenticationBankPresenter> implements View.OnClickListener, View.OnLayoutChangeListener, IAuthenticationBankView {


    GreenTitle title;

    LinearLayout ll_sel_bank;//银行账号选择布局

    TextView tv_bank_name;//银行账户选择文字视图


    TextView tv_name;//用户姓名

    TextView tv_bank_province;//开户行省份

    TextView tv_bank_city;//开户行城市


    TextView tv_sel_city_district;//选择开户行城市的区域

    TextView tv_sel_bank_branch;//选择银行支行

    EditText edt_bank_no;//银行卡号

    EditText edt_bank_tellno;//预留手机号


    TextView btn_next;//下一步按钮


    LinearLayout rootView;//根布局

    private List<Province> mprovinces;

    String u_name;
    String Id_NO;

    /**
     * Holds the chosen district and branch, or null if none is chosen. These objects are
     * submitted, not the text shown on screen, so every path that clears the text also nulls them.
     */
    Area area = null;
    Branch branch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_authentication);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        u_name = getIntent().getStringExtra("u_name");
        Id_NO = getIntent().getStringExtra("Id_NO");
        title = (GreenTitle) findViewById(R.id.title);
        ll_sel_bank = (LinearLayout) findViewById(R.id.ll_sel_bank);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_bank_province = (TextView) findViewById(R.id.tv_bank_province);
        tv_bank_city = (TextView) findViewById(R.id.tv_bank_city);
        tv_sel_city_district = (TextView) findViewById(R.id.tv_sel_city_district);
        tv_sel_bank_branch = (TextView) findViewById(R.id.tv_sel_bank_branch);
        edt_bank_no = (EditText) findViewById(R.id.edt_bank_no);
        edt_bank_tellno = (EditText) findViewById(R.id.edt_bank_tellno);
        btn_next = (TextView) findViewById(R.id.btn_next);
        title.setViewsOnClickListener(this);
        ll_sel_bank.setOnClickListener(this);
        tv_bank_province.setOnClickListener(this);
        tv_bank_city.setOnClickListener(this);
        tv_sel_city_district.setOnClickListener(this);
        tv_sel_bank_branch.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        edt_bank_no.setOnClickListener(this);
        tv_name.setText(u_name);
        // Prefill from saved authentication data. Area and branch objects are rebuilt from the
        // saved id and name, so a resubmission carries them without reopening the pickers.
        if (Config.authenticationInfo != null) {
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_card())) {
                edt_bank_no.setText(Config.authenticationInfo.getB_card());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_phone())) {
                edt_bank_tellno.setText(Config.authenticationInfo.getB_phone());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getProvinceName())) {
                tv_bank_province.setText(Config.authenticationInfo.getProvinceName());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getCityName())) {
                tv_bank_city.setText(Config.authenticationInfo.getCityName());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getAreaName())) {
                area = new Area();
                area.setAreaID(Config.authenticationInfo.getAreaId());
                area.setArea(Config.authenticationInfo.getAreaName());
                tv_sel_city_district.setText(Config.authenticationInfo.getAreaName());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_fullname())) {
                branch = new Branch();
                branch.setSid(Config.authenticationInfo.getB_fullnameId());
                branch.setBankName(Config.authenticationInfo.getB_fullname());
                tv_sel_bank_branch.setText(Config.authenticationInfo.getB_fullname());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_phone())) {
                edt_bank_tellno.setText(Config.authenticationInfo.getB_phone());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_account())) {
                tv_bank_name.setText(Config.authenticationInfo.getB_account());
            }
        }
        edt_bank_no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isopr = false;
                // These four IME actions start a lookup of the typed card number. Returning true
                // marks the action as handled, so the keyboard's default behaviour for it does not
                // also run.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
                    isopr = true;
                    presenter.serchBankNoInfo(v.getText().toString());
                }
                return isopr;
            }
        });
        // initLoad runs only after every listener is registered and the fields are prefilled.
        presenter.initLoad();
    }

    /**
     * 监听软键盘当改变
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on the root layout so that onLayoutChange can see the keyboard closing, which
        // shows up as the root view's bottom edge growing.
        rootView.addOnLayoutChangeListener(this);

    }


    @Override
    public MerchantAuthenticationBankPresenter initPresenter() {
        return new MerchantAuthenticationBankPresenter();
    }

    @Override
    public void onClick(View v) {
        String cityName;
        switch (v.getId()) {
            case R.id.ll_sel_bank://选择银行
                // type records which picker was opened, so the shared popup callback knows which
                // field the chosen text belongs to. It must be set before the presenter call that
                // opens the popup.
                type = 0;
                presenter.getBankList(true);
                break;
            case R.id.tv_bank_province://选择省份
                type = 1;
                presenter.getProvince(true);
                break;
            case R.id.tv_bank_city://选择市区
                type = 2;
                // The province name is the value the presenter uses to find cities, so an empty
                // province stops here with a prompt.
                cityName = tv_bank_province.getText().toString();
                if (TextUtils.isEmpty(cityName)) {
                    T.showShort(this, "请选择开户行省份");
                    return;
                }
                presenter.getCitys(cityName, true);
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.btn_next://下一步
                // Sends the raw text of each field together with the area and branch objects. The
                // objects may be null if nothing was picked.
                presenter.suimitAudit(u_name, Id_NO, tv_bank_name.getText().toString(), tv_bank_province.getText().toString(),
                        tv_bank_city.getText().toString(), branch, edt_bank_no.getText().toString(), edt_bank_tellno.getText().toString(), area);
                break;
            case R.id.tv_sel_city_district:
                cityName = tv_bank_city.getText().toString();
                if (TextUtils.isEmpty(cityName)) {
                    T.showShort(context, "请选择银行开户城市");
                    return;
                }
                Intent intent = new Intent(context, DistrictSelActivity.class);
                // The district screen receives the id that the presenter maps from the displayed
                // city name. Request code 122 marks its result.
                intent.putExtra("cityId", presenter.getmCityId(cityName));
                startActivityForResult(intent, 122);
                break;
            case R.id.tv_sel_bank_branch://选择具体支行网点
                String bankName = tv_bank_name.getText().toString();
                if (TextUtils.isEmpty(bankName)) {
                    T.showShort(context, "请选择银行");
                    return;
                }
                Intent intent1 = new Intent(context, SelBankBranchActivity.class);
                // The branch screen uses this name to filter its branch list by substring. Request
                // code 123 marks its result.
                intent1.putExtra("bankName", bankName);
                startActivityForResult(intent1, 123);
                break;
            case R.id.edt_bank_no:
                // A tap on the card field made unfocusable by a lookup lets the number be corrected.
                edt_bank_no.setFocusableInTouchMode(true);
                edt_bank_no.requestFocus();
                break;
            case R.id.tv_title_rigth://认证帮助
                Intent intent2 = new Intent(context, WebViewActivity.class);
                intent2.putExtra("url", "http://payhelp.example/FastPay/app/dealpay/toNormalAsk");
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK replaces the stored value. A cancelled picker leaves the previous
        // district or branch in place.
        if (requestCode == 122 && resultCode == RESULT_OK) {
            area = data.getParcelableExtra("area");
            if (area != null) {
                tv_sel_city_district.setText(area.getArea());
            }
        }
        if (requestCode == 123 && resultCode == RESULT_OK) {
            branch = data.getParcelableExtra("branch");
            if (branch != null) {
                tv_sel_bank_branch.setText(branch.getBankName());
            }
        }
    }

    /**
     * It stays -1 until a list picker is opened. While it is -1, the callback's switch matches no
     * case and changes nothing.
     */
    int type = -1;
    /**
     * Each choice clears the fields that depend on it. A new province clears city and district, a
     * new city clears district, and a new bank clears branch, so no stale district or branch is
     * submitted.
     */
    private SelectItemPopWindow.SelecteItemCallBack callBack = new SelectItemPopWindow.SelecteItemCallBack() {
        @Override
        public void selectItemRes(String str) {
            switch (type) {
                case 0:
                    tv_bank_name.setText(str);
                    // Branches belong to a bank and districts to a city, so a new choice drops them.
                    branch = null;
                    tv_sel_bank_branch.setText("");
                    break;
                case 1:
                    tv_bank_province.setText(str);
                    // The old city belongs to the previous province, so it is blanked and must be
                    // chosen again.
                    tv_bank_city.setText("");
                    area = null;
                    tv_sel_city_district.setText("");
                    break;
                case 2:
                    tv_bank_city.setText(str);
                    area = null;
                    tv_sel_city_district.setText("");
                    break;
            }
        }
    };


    @Override
    public void setBankList(List<String> bankLists) {
        SelectItemPopWindow itemPopWindow = new SelectItemPopWindow(this, bankLists);
        itemPopWindow.setSelecteItemCallBack(callBack);
        itemPopWindow.showAsDropDown(title, 0, 0);
    }


    @Override
    public void setCitys(List<String> citys) {
        SelectItemPopWindow popWindow = new SelectItemPopWindow(this, citys);
        popWindow.setSelecteItemCallBack(callBack);
        popWindow.showAsDropDown(title, 0, 0);
    }

    @Override
    public void setProvince(List<String> provinces, List<Province> provinceList) {
        // The Province objects are kept alongside the names shown in the popup.
        this.mprovinces = provinceList;
        SelectItemPopWindow popWindow = new SelectItemPopWindow(this, provinces);
        popWindow.setSelecteItemCallBack(callBack);
        popWindow.showAsDropDown(title, 0, 0);
    }

    @Override
    public void suimitSuccess() {
        // The current screen is finished after the transition, so Back from the next step does not
        // return here.
        startActivity(new Intent(this, BusinesslicenseAuthenticationActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    @Override
    public void error(String s) {

    }


    /**
     * A new card lookup sets bank, province and city, and clears district and branch chosen for
     * the old values. Making the card field non-focusable stops later keyboard closes from
     * repeating the lookup, since that path needs this field focused, until a tap on the field.
     */
    @Override
    public void showBankInfo(BankNoRes bankInfo) {
        tv_bank_name.setText(bankInfo.getBankName());
        tv_bank_province.setText(bankInfo.getProvinceName());
        tv_bank_city.setText(bankInfo.getCityName());
        tv_sel_city_district.setText("");
        tv_sel_bank_branch.setText("");
        area = null;
        branch = null;
        edt_bank_no.clearFocus();
        edt_bank_no.setFocusable(false);
    }

    //尽量把数值设置大一点
    private int keyHeight = 0;
    private int screenHeight = 0;

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bottom edge of the root view is compared before and after a layout change. With
        // keyHeight 0, any growth counts as the keyboard closing. For example, 1200 to 700 is a
        // shrink and returns here. 0 to 1200 is a first layout and returns on the next branch. 700
        // to 1200 reaches the last branch.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) { // 软键盘弹出时
            return;
        } else if (oldBottom == 0 || bottom == 0 || bottom - oldBottom <= keyHeight) {
            return;
        } else if ((oldBottom != 0 && bottom != 0) && (bottom - oldBottom > keyHeight)) {
            //判断当前焦点
            if (edt_bank_no.hasFocus()) {
                //说明焦点在银行卡号上面
                presenter.serchBankNoInfo(edt_bank_no.getText().toString());
            }
        }
    }
}
