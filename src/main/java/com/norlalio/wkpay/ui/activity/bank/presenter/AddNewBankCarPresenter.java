/*
 * Drives the add-bank-card screen: it fetches the supported banks, provinces and cities, validates
 * the entered form, verifies the pay password, looks up a card number and submits the binding
 * request. Each network reply arrives in one of the listener fields, which caches the full objects
 * (mbanks, provinces, mCities) for later name-to-id lookups and rebuilds the shared mdatas name
 * list. The isclick field, set by whichever request ran last, decides whether a reply is pushed to
 * the view or only cached, and initLoadData preloads banks and provinces without pushing them.
 * suimitAudit depends on those earlier replies, or its id lookups fall back to 0 or an empty
 * string.
 */
package com.norlalio.wkpay.ui.activity.bank.presenter;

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
import com.norlalio.wkpay.ui.activity.bank.view.IAddNewBankCarView;
import com.norlalio.wkpay.utill.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddNewBankCarPresenter extends BasePresenter<IAddNewBankCarView> {
    /**
     * One name list reused by the bank, province and city listeners. Each reply clears and refills
     * it, and the view is handed this same object, so a later reply rewrites what an earlier
     * picker was given.
     */
    List<String> mdatas = new ArrayList<>();
    List<Province> provinces = new ArrayList<>();
    List<City> mCities = new ArrayList<>();
    List<NewBank> mbanks = new ArrayList<>();
    /**
     * 获取所有已支持的银行的列表
     */
    SubscriberOnNextListener<BaseResult<List<NewBank>>> bankListListenner = new SubscriberOnNextListener<BaseResult<List<NewBank>>>() {
        @Override
        public void onNext(BaseResult<List<NewBank>> listBaseResult) {
            // A flag of 1 means success. Any other reply, or null, leaves the cached banks and
            // names as they were.
            if (listBaseResult !=null  && listBaseResult.getFlag() == 1)
            {
                mdatas.clear();
                mbanks.clear();
                mbanks.addAll(listBaseResult.getData());
                for (int i = 0; i <listBaseResult.getData().size(); i++) {
                    mdatas.add(listBaseResult.getData().get(i).getBankName());
                }
                // Names go to the view only when the request was made with isclick true, so
                // preloading fills the cache without opening a picker.
                if (isclick)
                mView.setBankList(mdatas);

            }
        }
    };
    /**
     * Matches city names ignoring case. Returns 0 when no cities are loaded or none match.
     */
    public long getmCityId(String cityName)
    {
        if (mCities !=null  && mCities.size() >0)
        {
            for (City mcity : mCities) {
                if (mcity.getCity().equalsIgnoreCase(cityName))
                {
                    return mcity.getCityID();
                }
            }
        }
        return 0;
    }

    /**
     * Returns the sid of the bank whose name equals bankName, or 0 when the list is empty or has
     * no such name. suimitAudit uses it for b_imgId.
     */
    private int getbankId(String bankName) {
        if (mbanks.size() >0)
        {
            for (NewBank mbank : mbanks) {
                if (mbank.getBankName().equals(bankName))
                return mbank.getSid();
            }
        }
        return 0;
    }

    /**
     * 获取市
     */
    SubscriberOnNextListener<BaseResult<List<City>>> citysListenner = new SubscriberOnNextListener<BaseResult<List<City>>>() {
        @Override
        public void onNext(BaseResult<List<City>> listBaseResult) {
            if (listBaseResult !=null  && listBaseResult.getFlag() == 1)
            {
                mdatas.clear();
                mCities.clear();
                mCities.addAll(listBaseResult.getData());
                for (int i = 0; i <listBaseResult.getData().size(); i++) {
                    mdatas.add(listBaseResult.getData().get(i).getCity());
                }
                if (isclick)
                mView.setCitys(mdatas);

            }
        }
    };

    /**
     * 获取省
     */

    SubscriberOnNextListener<BaseResult<List<Province>>> provinceListenner = new SubscriberOnNextListener<BaseResult<List<Province>>>() {
        @Override
        public void onNext(BaseResult<List<Province>> listBaseResult) {
            if (listBaseResult !=null  && listBaseResult.getFlag() == 1)
            {
                mdatas.clear();
                provinces.clear();
                provinces.addAll(listBaseResult.getData());
                for (int i = 0; i <listBaseResult.getData().size(); i++) {
                    mdatas.add(listBaseResult.getData().get(i).getProvince());
                }
                // The full Province objects are passed along with the names, so the view also gets
                // their ids.
                if (isclick)
                mView.setProvince(mdatas,listBaseResult.getData());


            }
        }
    };
    /**
     * Because isclick is one field, overlapping requests share it: each reply is judged by the
     * value set by the most recent call, not by its own.
     */
    public void getBankList(boolean isclick) {
        this.isclick = isclick;
        Map<String, Object> map = singMap();
        HttpMethods.getInstance().newgetBank(new ProgressSubscriber<>(bankListListenner, context), map);
    }
    public void getCitys(String provinceName ,boolean isclick) {
        this.isclick = isclick;
        Map<String, Object> map = singMap();
        // The province id comes from getProvinceID, a containment match, and is 0 when no cached
        // province matches.
        map.put("provinceId", getProvinceID(provinceName));
        HttpMethods.getInstance().getCitys(new ProgressSubscriber<>(citysListenner, context), map);
    }
    public void getProvince(boolean isclick) {
        this.isclick = isclick;
        Map<String, Object> map = singMap();
        HttpMethods.getInstance().getProvince(new ProgressSubscriber<>(provinceListenner, context), map);

    }

    /**
     * Exact-match lookup used on submit. The id is returned as text, or as an empty string when no
     * province matches.
     */
    private String getProvinceId(String provinceName) {
        if (provinces.size() >0)
        {
            for (Province mprovince : provinces) {
                if (mprovince.getProvince().equals(provinceName))
                {
                    return "" +mprovince.getProvinceID();
                }
            }
        }
        return "";
    }

    private String getCityId(String cityName) {
        if (mCities.size() >0)
        {
            for (City mcity : mCities) {
                if (mcity.getCity().equals(cityName))
                {
                    return "" + mcity.getCityID();
                }
            }
        }
        return "";
    }
    /**
     * 支付密码验证结果监听
     */

    SubscriberOnNextListener<BaseResult> checkPayPass = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            if (result!=null  && result.getFlag() ==1)
            {
                mView.checkPayPassSuccess();
            }else
            {
                T.showShort(context,"支付密码不正确");
            }
        }
    };
    public void checkPayPass(String pass)
    {
        // An empty password is refused here, and a null Config.USERINFO gets the same message as a
        // wrong password, so neither case sends a request.
        if (TextUtils.isEmpty(pass))
        {
            T.showShort(context,"支付密码不能为空");
        }else if (Config.USERINFO == null)
        {
            T.showShort(context,"支付密码不正确");
        }else {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("u_pay", pass);

            HttpMethods.getInstance().verificationPayPass(new ProgressSubscriber<>(checkPayPass, context), map);
        }
    }
    private int getBankId(String bankname)
    {

        if (mbanks.size() >0)
        {
            for (NewBank mbank : mbanks) {
                if (bankname.equals(mbank.getBankName()))
                    return mbank.getSid();
            }
        }
        return 0;
    }
    /**
     * 提交进行审核
     */
    public void suimitAudit(String b_name, String b_account, String b_province, String b_city, Branch b_fullname, String b_card, String b_phone, String bankDistName, Area dist) {
        // Checks run in order and stop at the first failure, showing one message. The request is
        // built only when every field passes.
        if (TextUtils.isEmpty(b_name))
        {
            T.showShort(context,"请输入您的真实姓名");
        }else if (TextUtils.isEmpty(b_account))
        {
            T.showShort(context,"请选择开户银行");
        }else if (TextUtils.isEmpty(b_province))
        {
            T.showShort(context,"请选择开户银行所在省份");
        }else if (TextUtils.isEmpty(b_city))
        {
            T.showShort(context,"请选择开户银行所在城市");
        }else if (TextUtils.isEmpty(bankDistName))
        {
            T.showShort(context,"请选择开户银行所在地区");
        }
        else if (b_fullname ==null )
        {
            T.showShort(context,"请输入开户支行全称");
        }else if (TextUtils.isEmpty(b_card))
        {
            T.showShort(context,"请输入银行卡号");
        }else if (!b_card.matches("^(\\d{16}|\\d{19})$"))
        {
            // Reached when the card is not exactly 16 or 19 digits: 6222021234567890 passes, while
            // a 17- or 18-digit number fails.
            T.showShort(context,"请输入正确的银行卡号");
        }else if (TextUtils.isEmpty(b_phone))
        {
            T.showShort(context,"请输入银行预留电话");
        }else if (!b_phone.matches("^1[3-9]\\d{9}$"))
        {
            // Reached when the phone is not 11 digits starting with 1 and then 3 to 9: 13812345678
            // passes, 12812345678 does not.
            T.showShort(context,"请输入正确的电话号码");
        }
        else
        {
            // When Config.USERINFO is null after validation, nothing is sent and no message is
            // shown.
            if (Config.USERINFO!=null)
            {
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("b_name", Uri.encode(b_name,"utf-8"));
                // b_cardnum comes from the stored user info, not from the form.
                map.put("b_cardnum",Config.USERINFO.getU_card());
                map.put("b_card",   b_card  );
                map.put("b_phone",  b_phone  );
                map.put("b_account", Uri.encode(b_account,"utf-8"));
                map.put("b_fullname",  b_fullname.getBankName()  );
                map.put("b_imgId", getbankId(b_account));
                // Province and city are sent as ids looked up by exact name in the cached lists,
                // which become empty strings if the names are not found.
                map.put("b_province", Uri.encode(getProvinceId(b_province),"utf-8"));
                map.put("b_city", Uri.encode(getCityId(b_city),"utf-8"));
                // This second put replaces the b_imgId set above with the sid from getBankId,
                // which compares the names the other way round and also returns 0 for an unknown
                // bank.
                map.put("b_imgId", getBankId(b_account));
                map.put("b_accountId",  getBankId(b_account)  );
                map.put("b_fullnameId",  b_fullname.getSid()  );
                // areaId comes from the Area object, while bankDistName only took part in
                // validation.
                map.put("areaId",dist.getAreaID()  );

                HttpMethods.getInstance().bindBankInFo(new ProgressSubscriber<>(bindBankListener, context), map);

            }
        }
    }
    SubscriberOnNextListener<BaseResult<String>> bindBankListener = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> result) {
            if (result!=null  && result.getFlag() ==1)
            {
                mView.suimitSuccess();
            }else
            {
                T.showShort(context,"添加失败，请检查信息后重试");
            }
        }
    };

    /**
     * Only an empty number or one shorter than 16 characters is refused here. isclick is set false
     * so that the follow-up city request caches cities without opening a picker.
     */
    public void serchBankNoInfo(String cardNo)
    {
        if (TextUtils.isEmpty(cardNo))
        {
            T.showShort(context,"银行号不能为空");
        }else if (cardNo.length()<16)  {
            T.showShort(context,"银行号格式不正确");

        } else {
            isclick = false ;
            Map<String, Object> map = singMap();
            map.put("cardNo", cardNo);

            HttpMethods.getInstance().doInitBankInfo(new ProgressSubscriber<>(bankNoResListener, context,true), map);
        }



    }

    /**
     * 银行卡信息查询结果监听
     */
    SubscriberOnNextListener<BaseResult<BankNoRes>> bankNoResListener = new SubscriberOnNextListener<BaseResult<BankNoRes>>() {
        @Override
        public void onNext(BaseResult<BankNoRes> result) {
            // A reply needs flag 1 and data. The bank must also be among the cached supported
            // banks, so this depends on getBankList having answered first, or every card is
            // refused.
            if (result!=null  && result.getFlag() ==1 && result.getData() != null)
            {
                if (isContainBank(  result.getData().getBankName()) )
                {
                    mView.showBankInfo(result.getData());
                    // Calls the int overload, resolving the card's province name by containment,
                    // and sends 0 when no cached province matches.
                    getCitys(getProvinceID(result.getData().getProvinceName()),false);
                }else
                {
                    T.showShort(context,"该银行卡暂不支持，请更换一张");
                }

            }
        }
    };

    /**
     * Exact name match against the cached supported banks. Returns false while they are not
     * loaded.
     */
    public boolean isContainBank(String bankName)
    {
        if (mbanks.size() >0)
        {
            for (NewBank mbank : mbanks) {
                if (bankName.equals(mbank.getBankName()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the first cached province whose name contains provincename, so a shorter form of the
     * name still matches. Returns 0 when none does.
     */
    private int getProvinceID(String provincename) {
        if (provinces.size() >0)
        {
            for (Province mprovince : provinces) {
                if (mprovince.getProvince().contains(provincename))
                {
                    return mprovince.getProvinceID() ;
                }
            }
        }
        return 0;
    }

    public void getCitys(int provinceid, boolean isclick) {
        this.isclick = isclick;
        Map<String, Object> map = singMap();
        map.put("provinceId", provinceid);
        HttpMethods.getInstance().getCitys(new ProgressSubscriber<>(citysListenner, context), map);
    }

    boolean isclick = false ;

    /**
     * Preloads banks and provinces with isclick false, so both lists are cached for lookups
     * without being pushed to the view.
     */
    public void initLoadData() {
         isclick = false ;
         getBankList(isclick);
         getProvince(isclick);
    }
}
