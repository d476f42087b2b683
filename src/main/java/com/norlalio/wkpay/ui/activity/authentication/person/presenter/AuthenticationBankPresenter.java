/*
 * Backs the bank-card binding screen. It fetches banks, provinces and cities over HttpMethods and
 * caches each list for name-to-id lookups. It can look up a typed card number to prefill the form,
 * and it validates and submits the binding. initLoadData should run first, because the card lookup
 * and the submit map names to ids through the bank and province caches; uncached names fall back
 * to 0 or to values stored in Config.authenticationInfo. Each list response clears and refills the
 * shared mdatas name list, and hands it to the view only when the isclick flag set by the latest
 * request is true.
 */
package com.norlalio.wkpay.ui.activity.authentication.person.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.Area;
import com.norlalio.wkpay.model.BankNoRes;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Branch;
import com.norlalio.wkpay.model.City;
import com.norlalio.wkpay.model.NewBank;
import com.norlalio.wkpay.model.Province;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.authentication.person.view.IAuthenticationBankView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.utill.Textutill;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthenticationBankPresenter extends BasePresenter<IAuthenticationBankView>{

    /**
     * Display names of whichever list arrived last. All three list listeners clear and refill this
     * one instance, and it is the same object passed to the view.
     */
    List<String> mdatas = new ArrayList<>();
    List<Province> provinces =  new ArrayList<>();
    List<City> mCities = new ArrayList<>();
    List<NewBank> mbank = new ArrayList<>();
    /**
     * On flag 1 this replaces the bank cache and the name list, keeping server order. A null
     * result or any other flag leaves both untouched.
     */
    SubscriberOnNextListener<BaseResult<List<NewBank>>> bankListListenner = new SubscriberOnNextListener<BaseResult<List<NewBank>>>() {
        @Override
        public void onNext(BaseResult<List<NewBank>> result) {
            if(result != null && result.getFlag() == 1){
                mdatas.clear();
                mbank.clear();
                mbank.addAll(result.getData());
                for(int i = 0; i <result.getData().size();i++){
                    mdatas.add(result.getData().get(i).getBankName());
                }
                if(isclick){
                    mView.setBankList(mdatas);
                }
            }
        }
    };


    /**
     * Case-insensitive exact match on bank name. It returns the first match, or null when none
     * matches or the bank list has not loaded yet.
     */
    public NewBank getSelBank(String name){
        if (mbank!= null){
            for (NewBank bank :mbank){
                if(bank.getBankName().equalsIgnoreCase(name)){
                    return bank;
                }
            }
        }
        return null;
    }

    /**
     * Same first-match, case-insensitive lookup as getSelBank, run over the cached provinces.
     */
    public Province getSelProvince(String name){
        if (provinces!= null){
            for (Province province :provinces){
                if(province.getProvince().equalsIgnoreCase(name)){
                    return province;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup again over the cities cached by the last city response, so it only sees one
     * province's cities.
     */
    public City getSelCity(String name){
        if (mCities!= null){
            for (City city :mCities){
                if(city.getCity().equalsIgnoreCase(name)){
                    return city;
                }
            }
        }
        return null;
    }


    /**
     * Unlike getSelBank this compares case-sensitively, so a card-lookup bank name must match the
     * cached spelling exactly. An empty cache gives false.
     */
    public boolean isContainBank(String bankname){

        if(mbank.size()>0){
            for (NewBank b :mbank){
                if(bankname.equals(b.getBankName())){
                    return true;
                }
            }
        }else{
            return false;
        }
        return false;
    }


    /**
     * Also fills mCities, which getCityId and getmCityId read. Even when the view is not told, the
     * cache is still replaced.
     */
    SubscriberOnNextListener<BaseResult<List<City>>> citysListenner = new SubscriberOnNextListener<BaseResult<List<City>>>() {
        @Override
        public void onNext(BaseResult<List<City>> result) {
            if(result != null && result.getFlag() == 1){
                mdatas.clear();
                mCities.clear();
                mCities.addAll(result.getData());
                for(int i = 0; i <result.getData().size();i++){  
                    mdatas.add(result.getData().get(i).getCity());
                }
                if(isclick){
                    mView.setCitys(mdatas);
                }
            }
        }
    };

    /**
     * Besides the names, the view receives the full Province objects, so it can read their ids
     * directly.
     */
    SubscriberOnNextListener<BaseResult<List<Province>>> provinceListenner = new SubscriberOnNextListener<BaseResult<List<Province>>>() {
        @Override
        public void onNext(BaseResult<List<Province>> result) {
            if(result != null && result.getFlag() == 1){
                mdatas.clear();
                provinces.clear();
                provinces.addAll(result.getData() );
                for(int i = 0; i <result.getData().size();i++){
                    mdatas.add(result.getData().get(i).getProvince());
                }
                if(isclick){
                    mView.setProvince(mdatas,result.getData());
                }
            }
        }
    };
    /**
     * Any flag other than 1 shows the server's message.
     */
    SubscriberOnNextListener<BaseResult<String>> bindBankListener = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> result) {
            if(result != null && result.getFlag() == 1){
                mView.suimitSuccess();
            }else{
                mView.error(result.getMsg());
            }
        }
    };
    /**
     * Shared by all requests and read only when a response arrives. If two requests overlap, both
     * responses use the value set by the later call.
     */
    boolean isclick = false;
    public void getBankList(boolean isclick){
        this.isclick = isclick;
        Map<String,Object> map = singMap();
        HttpMethods.getInstance().newgetBank(new ProgressSubscriber(bankListListenner,context),map);

    }

    public void getCitys(final int provinceId, final boolean isclick){
        this.isclick = isclick;
        Map<String,Object> map = singMap();
        map.put("provinceId",provinceId);
        HttpMethods.getInstance().getCitys(new ProgressSubscriber(citysListenner,context),map);
    }
    /**
     * A name not found in the province cache sends provinceId 0.
     */
    public void getCitys(final String provinceName, final boolean isclick){
        this.isclick = isclick;
        Map<String,Object> map = singMap();
        map.put("provinceId",getProvinceID(provinceName));
        HttpMethods.getInstance().getCitys(new ProgressSubscriber(citysListenner,context),map);
    }

    public void getProvince(boolean isclick) {
        this.isclick = isclick;
        Map<String,Object> map = singMap();
        HttpMethods.getInstance().getProvince(new ProgressSubscriber(provinceListenner,context),map);
    }

    /**
     * Uses a substring match: the first cached province whose name contains provinceName wins, so
     * a shortened name still matches. With no match it falls back to the province stored in
     * Config.authenticationInfo, returned as a string for encoding.
     */
    private String getProvinceId(String provinceName){

        if(provinces.size()>0){
            for(Province p :provinces){
                if(p.getProvince().contains(provinceName)){
                    return p.getProvinceID()+"";
                }
            }
        }
        return Config.authenticationInfo.getProvince()+"";
    }
    /**
     * Same substring match as getProvinceId, but returns 0 instead of the stored fallback. Both
     * getCitys(String) and the card lookup use it.
     */
    private int getProvinceID(String provinceName){
        if(provinces.size()>0){
            for(Province p :provinces){
                if(p.getProvince().contains(provinceName)){
                    return p.getProvinceID();
                }
            }
        }
        return 0;
    }

    /**
     * Exact, case-sensitive match. It falls back to the bank account id already stored in
     * Config.authenticationInfo.
     */
    private int getBankId(String bankName){
        if(mbank.size()>0){
            for(NewBank bank :mbank){
                if(bankName.equals(bank.getBankName())){
                    return bank.getSid();
                }
            }
        }
        return Config.authenticationInfo.getB_accountId();
    }

    /**
     * Exact match, unlike getmCityId, which matches substrings. It falls back to the stored city
     * id.
     */
    private String getCityId(String cityName){
        if(mCities.size()>0){
            for(City c :mCities){
                if(c.getCity().equals(cityName)){
                    return c.getCityID()+"";
                }
            }
        }
        return Config.authenticationInfo.getCity()+"";
    }

    /**
     * Returns 0 when the city cache is empty or no cached name contains cityName.
     */
    public long getmCityId(String cityName){
        if(mCities != null && mCities.size()>0){
            for(City c :mCities){
                if(c.getCity().contains(cityName)){
                    return c.getCityID();
                }
            }
        }
        return  0 ;
    }
    /**
     * Checks the fields in a fixed order and reports only the first failure. cardNo is the value
     * checked by checkBankCard and sent as b_card; cardNum is sent as b_cardnum without any check.
     */
    public void suimitAudit(String name, String cardNum, String bankName, String provinceName, String cityName, Branch branch, String cardNo,String phone,String merchantName,Area mArea) {
        if(TextUtils.isEmpty(name)){
            mView.error("开户行姓名不能为空");
            return;
        }if(TextUtils.isEmpty(cardNo)){
            mView.error("请输入银行卡号");
            return;
        }if(!Textutill.checkBankCard(cardNo)){
            mView.error("请输入正确的银行卡号");
            return;
        } if(TextUtils.isEmpty(bankName)){
            mView.error("请选择开户银行");
            return;
        }  if(TextUtils.isEmpty(provinceName)){
            mView.error("请选择开户银行所在省份");
            return;
        }  if(TextUtils.isEmpty(cityName)){
            mView.error("请选择开户银行所在城市");
            return;
        } if(mArea == null || TextUtils.isEmpty(mArea.getArea())){
            mView.error("请选择开户银行所在地区");
            return;
        } if(branch == null || TextUtils.isEmpty(branch.getBankName())){
            mView.error("请输入开户支行全称");
            return;
        }   if(TextUtils.isEmpty(phone)){
            mView.error("请输入银行预留电话");
            return;
        }
       // Accepts 11 digits starting with 1 and a second digit from 3 to 9.
       if(!phone.matches("^1[3-9]\\d{9}$")){
           mView.error("请输入正确的电话号码");
            return;
        }if(TextUtils.isEmpty(merchantName)){
            mView.error("请输入商户名称");
            return;
        }
        // Without logged-in user info nothing is sent and no error reaches the view.
        if(Config.USERINFO!= null){
            Map<String,Object> map = singMap();
            map.put("u_id",Config.USERINFO.getId());
            // Free-text values are percent-encoded by Uri.encode, while ids, numbers and the phone
            // go in raw.
            map.put("b_name", Uri.encode(name,"utf-8"));
            map.put("b_cardnum",cardNum);
            map.put("b_card",cardNo);
            map.put("b_phone",phone);
            // b_imgId and b_accountId both carry the same bank id from getBankId.
            map.put("b_imgId",getBankId(bankName));
            map.put("b_account",Uri.encode(bankName,"utf-8"));
            map.put("b_fullname",Uri.encode(branch.getBankName(),"utf-8"));
            // Province and city names are turned into ids here. An uncached name yields the id
            // stored in Config.authenticationInfo.
            map.put("b_province",Uri.encode(getProvinceId(provinceName),"utf-8"));
            map.put("b_city",Uri.encode(getCityId(cityName),"utf-8"));
            map.put("b_accountId",getBankId(bankName));
            map.put("b_fullnameId",branch.getSid());
            map.put("areaId",mArea.getAreaID());
            map.put("u_merchant", Uri.encode(merchantName,"utf-8"));


            HttpMethods.getInstance().bindBankInFo(new ProgressSubscriber(bindBankListener,context),map);
        }

    }


    /**
     * Fills the form only for banks present in the cached bank list. It then loads that province's
     * cities with isclick false, so mCities is ready for getCityId without changing the city list
     * in the view. If provinces are not cached yet, getProvinceID gives 0 and cities for id 0 are
     * requested.
     */
    SubscriberOnNextListener<BaseResult<BankNoRes>> bankNoResListener = new SubscriberOnNextListener<BaseResult<BankNoRes>>() {
        @Override
        public void onNext(BaseResult<BankNoRes> result) {
            if(result != null && result.getFlag() == 1){
                if(result.getData() != null){
                    if (isContainBank(result.getData().getBankName())){
                        mView.showBankInfo(result.getData());
                        getCitys(getProvinceID(result.getData().getProvinceName()),false);
                    }else{
                        T.showShort(context,"该银行卡暂不支持，请更换一张");
                    }
                }
            }
        }
    };

    /**
     * Empty input only shows a toast. Otherwise isclick is cleared, so any list response still in
     * flight will not push its names to the view.
     */
    public void serchBankNoInfo(String cardNo) {
        if(TextUtils.isEmpty(cardNo)){
            T.showShort(context,"银行号不能为空");
        }else{
            isclick = false;
            Map<String,Object> map = singMap();
            map.put("cardNo",cardNo);
            HttpMethods.getInstance().doInitBankInfo(new ProgressSubscriber<BaseResult<BankNoRes>>(bankNoResListener,context,true),map);
        }
    }

    /**
     * Fills the bank and province caches without updating the view's lists, since the lookups and
     * the submit depend on these caches.
     */
    public void initLoadData() {
        isclick = false;
        getBankList(isclick);
        getProvince(isclick);
    }
}
