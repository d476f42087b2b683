/*
 * Collects a new bank card: card number, bank, province, city, district, branch and reserved
 * mobile. The presenter fills pop-up pickers through setBankList, setProvince and setCitys. The
 * shared type field tells the single picker callback which field gets the chosen value. District
 * and branch come back from child screens under request codes 122 and 123. When the soft keyboard
 * closes with the card field focused, a number lookup runs and showBankInfo fills bank, province
 * and city. Submit checks the fields, then asks for the pay password, and only after
 * checkPayPassSuccess is the card sent to the presenter.
 */
package com.norlalio.wkpay.ui.activity.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.norlalio.wkpay.ui.activity.bank.presenter.AddNewBankCarPresenter;
import com.norlalio.wkpay.ui.activity.bank.view.IAddNewBankCarView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.InputBankPayPassPopWindow;
import com.norlalio.wkpay.widget.SelectItemPopWindow;

import java.util.List;

public class AddNewBankCarActivity extends BaseActivity<IAddNewBankCarView,AddNewBankCarPresenter> implements View.OnClickListener,View.OnLayoutChangeListener,IAddNewBankCarView {
    GreenTitle title;
    LinearLayout ll_sel_bank,ll_sel_bank_province,ll_sel_bank_city,ll_sel_bank_city_district,ll_sel_brach;
    TextView tv_bank_name,tv_bank_province,tv_bank_city,tv_bank_city_district,tv_bank_address,tv_name;
    Button btn_finsh;
    EditText edt_bank_no,edt_bank_tellno;
    InputBankPayPassPopWindow payPassPopWindow;
    LinearLayout rootview;
    /**
     * The password pop-up hands the typed password here, and the presenter checks it. The submit
     * step waits for checkPayPassSuccess.
     */
    InputBankPayPassPopWindow.InPutPassWordFinshListener inPutPassWordFinshListener=new InputBankPayPassPopWindow.InPutPassWordFinshListener() {
        @Override
        public void inputFinsh(String pass) {
            presenter.checkPayPass(pass);
        }

    };
    /**
     * area and branch hold the district and branch results from the child screens. showBankInfo
     * resets both to null, and a new bank, province or city pick resets the one it governs.
     */
    Area area=null;
    Branch branch=null;
    /**
     * -1 until a picker is opened; 0 means bank, 1 province, 2 city. The district and branch taps
     * leave it unchanged because their results arrive through onActivityResult, not the picker
     * callback.
     */
    int type=-1;
    private List<Province> mprovinces;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_bank_car);
        rootview= (LinearLayout) findViewById(R.id.rootView);
        // keyHeight is a third of the screen height, e.g. 1920 px gives 640. A layout bottom that
        // moves by more than this counts as the keyboard opening or closing.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        title= (GreenTitle) findViewById(R.id.title);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_bank_address= (TextView) findViewById(R.id.tv_bank_address);
        edt_bank_no= (EditText) findViewById(R.id.edt_bank_no);
        edt_bank_tellno= (EditText) findViewById(R.id.edt_bank_tellno);
        ll_sel_bank= (LinearLayout) findViewById(R.id.ll_sel_bank);
        ll_sel_bank_province= (LinearLayout) findViewById(R.id.ll_sel_bank_province);
        ll_sel_bank_city= (LinearLayout) findViewById(R.id.ll_sel_bank_city);
        ll_sel_bank_city_district= (LinearLayout) findViewById(R.id.ll_sel_bank_city_district);
        tv_bank_name= (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_province= (TextView) findViewById(R.id.tv_bank_province);
        tv_bank_city= (TextView) findViewById(R.id.tv_bank_city);
        btn_finsh= (Button) findViewById(R.id.btn_finsh);
        tv_bank_city_district= (TextView) findViewById(R.id.tv_bank_city_district);
        ll_sel_brach= (LinearLayout) findViewById(R.id.ll_sel_brach);
        title.setViewsOnClickListener(this);
        ll_sel_bank.setOnClickListener(this);
        ll_sel_bank_city.setOnClickListener(this);
        ll_sel_bank_province.setOnClickListener(this);
        ll_sel_bank_city_district.setOnClickListener(this);
        ll_sel_brach.setOnClickListener(this);
        btn_finsh.setOnClickListener(this);
        edt_bank_no.setOnClickListener(this);
        // With no logged-in user info, the name field keeps its layout default.
        if (Config.USERINFO != null) {
            tv_name.setText(Config.USERINFO.getU_name());
        }
        presenter.initLoadData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        rootview.addOnLayoutChangeListener(this);
    }

    @Override
    public AddNewBankCarPresenter initPresenter() {
        return new AddNewBankCarPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_sel_bank:
                //开户银行
                type=0;
               // type is set before the request so the shared callback writes the chosen value
               // into the bank name.
               presenter.getBankList(true);
                break;
            case R.id.ll_sel_bank_province:
                //开户省份
               type=1;
                presenter.getProvince(true);
                break;
            case R.id.ll_sel_bank_city:{
                //开户城市
                type=2;
                // Cities are requested by the province name shown on screen, so a province must be
                // picked first.
                String province=tv_bank_province.getText().toString();
                if (TextUtils.isEmpty(province)){
                    T.showShort(this,"请选择开户行省份");
                }else{
                    presenter.getCitys(province, true);
                }
            }
                break;
            case R.id.ll_sel_bank_city_district:{
                //地区
                String city=tv_bank_city.getText().toString();
                if (TextUtils.isEmpty(city)){
                    T.showShort(context,"请选择银行开户城市");
                }else{
                    Intent intent=new Intent(context, DistrictSelActivity.class);
                    // The presenter turns the displayed city name into the id the district screen
                    // needs.
                    intent.putExtra("cityId",presenter.getmCityId(city));
                    startActivityForResult(intent,122);
                }
            }
                break;
            case R.id.ll_sel_brach:{
                //支行
                String bankName=tv_bank_name.getText().toString();
                if (TextUtils.isEmpty(bankName)){
                    T.showShort(context,"请选择银行");
                }else{
                    Intent intent=new Intent(context, SelBankBranchActivity.class);
                    // The branch screen receives only the bank name and answers under request code
                    // 123.
                    intent.putExtra("bankName",bankName);
                    startActivityForResult(intent, 123);
                }
            }
                break;
            case R.id.btn_finsh:{
                //提交
                String bankName=tv_bank_name.getText().toString();
                String bankNo=edt_bank_no.getText().toString();
                String mobile=edt_bank_tellno.getText().toString();
                // Checks run in field order and only the first empty field is reported. For
                // example, with a card number but no bank, only the bank message appears.
                if (TextUtils.isEmpty(bankNo)){
                    T.showShort(this,"请输入银行卡号");
                }else if (TextUtils.isEmpty(bankName)){
                    T.showShort(this,"请选择开户银行");
                }else if (TextUtils.isEmpty(tv_bank_province.getText().toString())){
                    T.showShort(this, "请选择银行卡开户省份或城市");
                }else if (TextUtils.isEmpty(tv_bank_city.getText().toString())){
                    T.showShort(this,"请选择银行卡开户城市");
                }else if (TextUtils.isEmpty(tv_bank_city_district.getText().toString())){
                    T.showShort(this,"请选择银行卡开户地区");
                }else if (TextUtils.isEmpty(tv_bank_address.getText().toString())){
                    T.showShort(this,"请选择银行卡开户支行");
                }else if (TextUtils.isEmpty(mobile)){
                    T.showShort(this,"请输入银行预留手机号");
                }else{
                    //校验支付密码 添加银行卡
                    if (payPassPopWindow==null){
                        payPassPopWindow =new InputBankPayPassPopWindow(this);
                        payPassPopWindow.setInputFinshListener(inPutPassWordFinshListener);
                    }
                    payPassPopWindow.showAsDropDown(title, 0, 0);

                }
                break;
            }
            case R.id.edt_bank_no:
                // A tap on the card field made unfocusable by a lookup lets the number be corrected.
                edt_bank_no.setFocusableInTouchMode(true);
                edt_bank_no.requestFocus();
                break;
            case R.id.im_left_menu:
                onBackPressed();
            break;
            case R.id.tv_title_rigth:
            {
                //常见问题
                Intent intent=new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://pay.example/FastPay/app/dealpay/toNormalAsk");
                startActivity(intent);
            }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK, so backing out of a child screen keeps the earlier
        // district or branch.
        if (requestCode==122&&resultCode==RESULT_OK){
            area=data.getParcelableExtra("area");
            if (area!=null)
            tv_bank_city_district.setText(area.getArea());
        }
        if (requestCode==123&&resultCode==RESULT_OK){
            branch=data.getParcelableExtra("branch");
            if (branch!=null)
            tv_bank_address.setText(branch.getBankName());
        }

    }

    /**
     * Each list builds a fresh picker anchored under the title, and all three share callBack.
     */
    @Override
    public void setBankList(List<String> model) {

         SelectItemPopWindow selectItemPopWindow = new SelectItemPopWindow(this,model);
         selectItemPopWindow.setSelecteItemCallBack(callBack);
         selectItemPopWindow.showAsDropDown(title, 0,0);
    }

    @Override
    public void setCitys(List<String> cities) {
        SelectItemPopWindow selectItemPopWindow = new SelectItemPopWindow(this,cities);
        selectItemPopWindow.setSelecteItemCallBack(callBack);
        selectItemPopWindow.showAsDropDown(title, 0, 0);
    }

    @Override
    public void setProvince(List<String> provinceNames, List<Province> provinces) {
        // The province objects are kept alongside the names shown in the picker.
        mprovinces=provinces;
        SelectItemPopWindow selectItemPopWindow = new SelectItemPopWindow(this,provinceNames);
        selectItemPopWindow.setSelecteItemCallBack(callBack);
        selectItemPopWindow.showAsDropDown(title, 0, 0);

    }

    @Override
    public void suimitSuccess() {
        T.showShort(context,"银行卡添加成功");
        onBackPressed();
    }

    /**
     * type decides where the value goes. Clearing follows the dependency chain: bank → branch,
     * province → city → district.
     */
    private SelectItemPopWindow.SelecteItemCallBack callBack=new SelectItemPopWindow.SelecteItemCallBack() {
        @Override
        public void selectItemRes(String value) {
            switch (type){
                case 0:
                    tv_bank_name.setText(value);
                    // Branches belong to a bank and districts to a city, so a new choice drops them.
                    branch=null;
                    tv_bank_address.setText("");
                    break;
                case 1:
                    tv_bank_province.setText(value);
                    // A new province invalidates the city and district, but the branch is kept
                    // because it depends on the bank.
                    tv_bank_city.setText("");
                    area=null;
                    tv_bank_city_district.setText("");
                    break;
                case 2:
                    tv_bank_city.setText(value);
                    area=null;
                    tv_bank_city_district.setText("");
                    break;
            }

        }

    };

    @Override
    public void checkPayPassSuccess() {
        // Sends both the displayed texts and the Area and Branch objects picked in the child
        // screens. Either object may be null only if its text was cleared, which the submit checks
        // already rule out.
        presenter.suimitAudit(tv_name.getText().toString(),tv_bank_name.getText().toString(),tv_bank_province.getText().toString(),tv_bank_city.getText().toString(),
        branch,edt_bank_no.getText().toString(),edt_bank_tellno.getText().toString(),tv_bank_city_district.getText().toString(),area);
    }

    @Override
    public void showBankInfo(BankNoRes bankNoRes) {
        // A lookup result overwrites bank, province and city. District and branch are cleared
        // because they belonged to the previous choice.
        tv_bank_name.setText(bankNoRes.getBankName());
        tv_bank_province.setText(bankNoRes.getProvinceName());
        tv_bank_city.setText(bankNoRes.getCityName());
        tv_bank_city_district.setText("");
        tv_bank_address.setText("");
        area=null;
        edt_bank_no.clearFocus();
        // With the card field unfocusable, later keyboard closes never repeat the lookup. A tap on
        // the field makes it editable again.
        edt_bank_no.setFocusable(false);
        branch=null;
    }
    /**
     * Field initializers run before onCreate, so the values assigned there are not reset by these
     * zeros.
     */
    private  int keyHeight = 0;
    private int screenHeight = 0;//屏幕高度
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight) ){
            //软键盘弹起，不做处理
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            //软键盘收起后按卡号查询银行信息
            if (edt_bank_no.hasFocus()){
                // The focus check keeps a keyboard close from the mobile field from starting a
                // card lookup.
                presenter.serchBankNoInfo(edt_bank_no.getText().toString());
            }


        }

    }

}
