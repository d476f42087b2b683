/*
 * Second step of personal verification. It collects bank, card number, phone, merchant name,
 * province, city, district and branch, prefilling them from Config.authenticationInfo, and submits
 * them with the name and ID number handed over by the first step. Bank, province and city are
 * chosen from drop-down lists shown by setBankList, setProvince and setCitys; one shared callback
 * writes the choice to the field named by type and clears the choices that depend on it. District
 * and branch come back from separate activities (requests 122 and 123) as Parcelable objects.
 * Entering a card number triggers presenter.serchBankNoInfo, either by an IME action or by the
 * keyboard closing, and showBankInfo fills bank, province and city from the answer.
 */
package com.norlalio.wkpay.ui.activity.authentication.person;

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
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.WebViewActivity;
import com.norlalio.wkpay.ui.activity.authentication.DistrictSelActivity;
import com.norlalio.wkpay.ui.activity.authentication.SelBankBranchActivity;
import com.norlalio.wkpay.ui.activity.authentication.person.presenter.AuthenticationBankPresenter;
import com.norlalio.wkpay.ui.activity.authentication.person.view.IAuthenticationBankView;
import com.norlalio.wkpay.utill.AppManager;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.SelectItemPopWindow;

import java.util.List;

public class AuthenticationBankActivity extends BaseActivity<IAuthenticationBankView, AuthenticationBankPresenter> implements View.OnClickListener, IAuthenticationBankView, View.OnLayoutChangeListener {

    GreenTitle title;
    LinearLayout ll_sel_bank;
    TextView tv_sel_province;
    TextView tv_sel_city;
    TextView tv_sel_city_district;
    TextView tv_sel_bank_branch;
    TextView tv_bank_name;
    EditText edt_bank_no;
    EditText edt_bank_tellno;
    EditText edt_merchant_name;
    TextView btn_finsh;
    TextView tv_name;
    /**
     * Name and ID number come as extras from AuthenticationActivity. Only the name is shown; both
     * go to suimitAudit unchanged.
     */
    String u_name;
    String Id_NO;
    /**
     * Tells the drop-down callback which field the picked text belongs to: 0 bank, 1 province, 2
     * city. onClick sets it before asking the presenter for the list.
     */
    int type = - 1;

    private List<Province> mprovinces;

    /**
     * Shared by all three drop-downs. Example: with type 1, picking a province sets it and clears
     * city, district and area, but keeps the branch, which depends only on the bank.
     */
    private SelectItemPopWindow.SelecteItemCallBack callBack = new SelectItemPopWindow.SelecteItemCallBack() {
        @Override
        public void selectItemRes(String str) {
            switch (type){
                case 0:
                    tv_bank_name.setText(str);
                    // Branches belong to a bank and districts to a city, so a new choice drops them.
                    branch = null;
                    tv_sel_bank_branch.setText("");
                    break;
                case 1:
                    tv_sel_province.setText(str);
                    // Clearing the city forces a new city pick, and a district can only be chosen
                    // once a city is set.
                    tv_sel_city.setText("");
                    area = null;
                    tv_sel_city_district.setText("");
                    break;
                case 2:
                    tv_sel_city.setText(str);
                    area = null;
                    tv_sel_city_district.setText("");
                    break;
            }
        }
    };
    LinearLayout rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_bank);
        // The keyboard threshold is a third of the display height; for example, 1920 px gives 640
        // px. onLayoutChange treats a larger growth of the root view's bottom as the keyboard
        // closing.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3
        rootView = findViewById(R.id.rootView);
        u_name = getIntent().getStringExtra("u_name");
        Id_NO = getIntent().getStringExtra("Id_NO");
        title = findViewById(R.id.title);

        ll_sel_bank = findViewById(R.id.ll_sel_bank);
        tv_sel_province = findViewById(R.id.tv_sel_province);
        tv_sel_city = findViewById(R.id.tv_sel_city);
        tv_sel_city_district = findViewById(R.id.tv_sel_city_district);
        tv_sel_bank_branch = findViewById(R.id.tv_sel_bank_branch);
        tv_bank_name = findViewById(R.id.tv_bank_name);

        edt_bank_no = findViewById(R.id.edt_bank_no);
        edt_bank_tellno = findViewById(R.id.edt_bank_tellno);
        edt_merchant_name = findViewById(R.id.edt_merchant_name);
        btn_finsh = findViewById(R.id.btn_finsh);
        tv_name = findViewById(R.id.tv_name);

        title.setViewsOnClickListener(this);
        ll_sel_bank.setOnClickListener(this);
        tv_sel_province.setOnClickListener(this);
        tv_sel_city.setOnClickListener(this);
        tv_sel_city_district.setOnClickListener(this);
        tv_sel_bank_branch.setOnClickListener(this);
        btn_finsh.setOnClickListener(this);
        // The click listener lets onClick make the card field focusable again after showBankInfo
        // turned focus off.
        edt_bank_no.setOnClickListener(this);

        tv_name.setText(u_name);

        // Each saved value fills its field only when it is non-empty, so blank saved data leaves
        // the layout's defaults in place.
        if (Config.authenticationInfo != null){
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_card())){
                edt_bank_no.setText(Config.authenticationInfo.getB_card());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_phone())){
                edt_bank_tellno.setText(Config.authenticationInfo.getB_phone());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getU_merchant())){
                edt_merchant_name.setText(Config.authenticationInfo.getU_merchant());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getProvinceName())){
                tv_sel_province.setText(Config.authenticationInfo.getProvinceName());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getCityName())){
                tv_sel_city.setText(Config.authenticationInfo.getCityName());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getAreaName())){
                // Area and Branch objects are rebuilt from the saved ids and names, so submitting
                // again without re-picking still sends them.
                area = new Area();
                area.setAreaID(Config.authenticationInfo.getAreaId());
                area.setArea(Config.authenticationInfo.getAreaName());
                tv_sel_city_district.setText(Config.authenticationInfo.getAreaName());
            }

            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_fullname())){
                branch = new Branch();
                branch.setSid(Config.authenticationInfo.getB_fullnameId());
                branch.setBankName(Config.authenticationInfo.getB_fullname());
                tv_sel_bank_branch.setText(Config.authenticationInfo.getB_fullname());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_phone())){
                edt_bank_tellno.setText(Config.authenticationInfo.getB_phone());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_account())){
                // The saved account value fills the bank name field, which the branch search and
                // the submission both read.
                tv_bank_name.setText(Config.authenticationInfo.getB_account());
            }
        }


        edt_bank_no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these four editor actions starts a lookup of the current text. Returning
                // true marks the action as handled, so the editor's default action does not run.
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEARCH){
                    presenter.serchBankNoInfo(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        presenter.initLoadData();
    }
    private int keyHeight = 0;
    //获取屏幕的高度
    private int screenHeight = 0;
    @Override
    protected void onResume() {
        super.onResume();
        // The layout listener is added once the view tree exists, so keyboard detection runs while
        // the screen is visible.
        rootView.addOnLayoutChangeListener(this);
    }

    @Override
    public AuthenticationBankPresenter initPresenter() {
        return new AuthenticationBankPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_sel_bank:
                type = 0;
                // type is set first so the callback knows the chosen text is a bank name.
                presenter.getBankList(true);
                break;
            case R.id.btn_finsh:
                // branch and area are passed as they stand. They are null when never picked,
                // prefilled, or after showBankInfo or a new bank, province or city cleared them.
                presenter.suimitAudit(u_name, Id_NO, tv_bank_name.getText().toString(),
                        tv_sel_province.getText().toString(),
                        tv_sel_city.getText().toString(),
                        branch, edt_bank_no.getText().toString(),
                        edt_bank_tellno.getText().toString(),
                        edt_merchant_name.getText().toString(),
                        area
                        );
                break;
            case R.id.tv_sel_province:
                type = 1;
                presenter.getProvince(true);
                break;
            case R.id.tv_sel_city:
                type = 2;
                // The city list needs a province; presenter.getCitys gets its name as shown, not
                // an id.
                String sel = tv_sel_province.getText().toString();
                if(TextUtils.isEmpty(sel)){
                     T.showShort(this, "请选择开户行省份");
                }else{
                    presenter.getCitys(sel, true);
                }
                break;
            case R.id.tv_sel_city_district:
                sel = tv_sel_city.getText().toString();
                if(TextUtils.isEmpty(sel)){
                    T.showShort(context, "请选择银行开户城市");
                }else{
                     Intent intent = new Intent(context, DistrictSelActivity.class);
                     // The presenter maps the city name to an id for the district screen, which
                     // answers as request 122.
                     intent.putExtra("cityId", presenter.getmCityId(sel));
                     startActivityForResult(intent, 122);
                }
                break;
            case R.id.tv_sel_bank_branch:
                sel = tv_bank_name.getText().toString();
                if(TextUtils.isEmpty(sel)){
                    T.showShort(context, "请选择银行");
                }else{
                    Intent intent = new Intent(context, SelBankBranchActivity.class);
                    // Branches are searched by bank name, and the chosen one comes back as request
                    // 123.
                    intent.putExtra("bankName", sel);
                    startActivityForResult(intent, 123);
                }
                break;
            case R.id.edt_bank_no:
                // A tap on the card field made unfocusable by a lookup lets the number be corrected.
                edt_bank_no.setFocusableInTouchMode(true);
                edt_bank_no.requestFocus();
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_title_rigth:
                // The title bar's right view opens a fixed page in WebViewActivity.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://payhost.example/FastPay/app/dealpay/toNormalAsk");
                startActivity(intent);
                break;
        }
    }

    /**
     * District and branch objects, picked or prefilled. They are sent as they stand on submit and
     * set to null when a bank, province or city choice replaces them.
     */
    Area area = null;
    Branch branch = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 122 && resultCode == RESULT_OK){
            // area takes whatever the extra holds, and the label changes only when that value is
            // non-null; the same holds for branch below.
            area = data.getParcelableExtra("area");
            if(area != null){
                tv_sel_city_district.setText(area.getArea());
            }
        }
        if(requestCode == 123 && resultCode == RESULT_OK){
            branch = data.getParcelableExtra("branch");
            if(branch != null){
                tv_sel_bank_branch.setText(branch.getBankName());
            }
        }
    }

    @Override
    public void setBankList(List<String> result) {
        // Every call builds a new pop-up anchored under the title bar, with the shared callback
        // attached.
        SelectItemPopWindow popWindow = new SelectItemPopWindow(this, result);
        popWindow.setSelecteItemCallBack(callBack);
        popWindow.showAsDropDown(title, 0, 0);
    }

    @Override
    public void setCitys(List<String> result) {
        SelectItemPopWindow popWindow = new SelectItemPopWindow(this, result);
        popWindow.setSelecteItemCallBack(callBack);
        popWindow.showAsDropDown(title, 0, 0);
    }

    @Override
    public void setProvince(List<String> result, List<Province> provinces) {
        this.mprovinces = provinces;
        SelectItemPopWindow popWindow = new SelectItemPopWindow(this, result);
        popWindow.setSelecteItemCallBack(callBack);
        popWindow.showAsDropDown(title, 0, 0);
    }

    @Override
    public void suimitSuccess() {
        T.showShort(this, "提交成功，正在等待审核");
        AppManager.getAppManager().finishAllActivity(AuthenticationActivity.class);
        // HomeActivity is started and this activity finishes, so Back from home does not reopen
        // this form.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void error(String error) {
        T.showShort(this, error);
    }

    @Override
    public void showBankInfo(BankNoRes bankNoRes) {
        // The lookup result replaces bank, province and city. District and branch are cleared
        // because they belonged to the earlier city and bank.
        tv_bank_name.setText(bankNoRes.getBankName());
        tv_sel_province.setText(bankNoRes.getProvinceName());
        tv_sel_city.setText(bankNoRes.getCityName());
        tv_sel_city_district.setText("");
        tv_sel_bank_branch.setText("");
        area = null;
        branch = null;
        // 停止聚焦
        edt_bank_no.clearFocus();
        // The card field stays unfocusable until it is tapped. Because of this, the hasFocus check
        // in onLayoutChange keeps the lookup from firing again.
        edt_bank_no.setFocusable(false);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        // 布局底部下移超过屏幕高度的1/3，视为软键盘关闭
        if (oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)) {
            // Only a keyboard closing while the card field has focus starts a lookup; closing it
            // from any other field does nothing.
            if(edt_bank_no.hasFocus()){
                presenter.serchBankNoInfo(edt_bank_no.getText().toString());
            }
        }

    }


}
