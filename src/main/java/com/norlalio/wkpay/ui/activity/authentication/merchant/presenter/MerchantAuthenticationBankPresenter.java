/*
 * Drives the bank-account binding form. It loads the supported banks and the provinces, then the
 * cities of a chosen province, and keeps each response in a cache while handing name lists to the
 * view. A card-number lookup fills in the bank details when the returned bank is in the cached
 * list, then quietly loads that province's cities. Submission checks the fields in order, maps the
 * chosen bank, province and city names back to ids from the caches, and posts them. The isClick
 * flag is set by each loading method before its request and decides whether the next list response
 * reaches the view.
 */
package com.norlalio.wkpay.ui.activity.authentication.merchant.presenter;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商户认证bankpresenter
 */

public class MerchantAuthenticationBankPresenter extends BasePresenter<IAuthenticationBankView> {
    /**
     * Display buffer shared by the bank, city and province responses: whichever arrives last
     * clears and refills it, and the same list instance is handed to the view each time.
     */
    List<String> mdatas = new ArrayList<>();
    List<Province> provinces = new ArrayList<>();
    List<City> mCities = new ArrayList<>();
    /**
     * Filled only by a successful bank-list response; until then getBankId returns 0 and
     * isContainBank returns false.
     */
    List<NewBank> mbanks = new ArrayList<>();
    /**
     * Replaces the bank cache only when flag is 1, so a failed response leaves the previous banks
     * in place.
     */
    SubscriberOnNextListener<BaseResult<List<NewBank>>> bankListListenner = new SubscriberOnNextListener<BaseResult<List<NewBank>>>() {
        @Override
        public void onNext(BaseResult<List<NewBank>> t) {
            if (t != null && t.getFlag() == 1) {
                mdatas.clear();
                mbanks.clear();
                mbanks.addAll(t.getData());
                for (int i = 0; i < t.getData().size(); i++) {
                    mdatas.add(t.getData().get(i).getBankName());
                }
                // isClick is read when the response arrives, not when it was requested, so a later
                // request that changes the flag decides whether this list is shown.
                if (isClick)
                    mView.setBankList(mdatas);
            }
        }
    };
    SubscriberOnNextListener<BaseResult<List<City>>> citysListenner = new SubscriberOnNextListener<BaseResult<List<City>>>() {
        @Override
        public void onNext(BaseResult<List<City>> t) {
            if (t != null && t.getFlag() == 1) {
                mdatas.clear();
                mCities.clear();
                mCities.addAll(t.getData());
                for (int i = 0; i < t.getData().size(); i++) {
                    mdatas.add(t.getData().get(i).getCity());
                }
                if (isClick)
                    mView.setCitys(mdatas);
            }
        }
    };
    /**
     * Unlike the bank and city responses, this one also gives the view the full Province objects
     * alongside the names.
     */
    SubscriberOnNextListener<BaseResult<List<Province>>> provinceListenner = new SubscriberOnNextListener<BaseResult<List<Province>>>() {
        @Override
        public void onNext(BaseResult<List<Province>> t) {
            if (t != null && t.getFlag() == 1) {
                mdatas.clear();
                provinces.clear();
                provinces.addAll(t.getData());
                for (int i = 0; i < t.getData().size(); i++) {
                    mdatas.add(t.getData().get(i).getProvince());
                }
                if (isClick)
                    mView.setProvince(mdatas, t.getData());
            }
        }
    };
    /**
     * Flag 1 reports success; any other result shows the server's message.
     */
    SubscriberOnNextListener<BaseResult<String>> bindBankListener = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> t) {
            if (t != null && t.getFlag() == 1) {
                mView.suimitSuccess();
            } else {
                mView.error(t.getMsg());
            }
        }
    };
    boolean isClick = false;
    /**
     * Acts only on flag 1 with data. When the bank is supported it shows the details and reloads
     * cities with isChanged false, so the city cache used by getCityId is filled without replacing
     * the view's list. This relies on initLoad having filled the bank and province caches first;
     * with no provinces cached, the province id sent is 0.
     */
    SubscriberOnNextListener<BaseResult<BankNoRes>> bankNoResListener = new SubscriberOnNextListener<BaseResult<BankNoRes>>() {
        @Override
        public void onNext(BaseResult<BankNoRes> t) {
            if (t != null && t.getFlag() == 1) {
                if (t.getData() != null) {
                    if (isContainBank(t.getData().getBankName())) {
                        mView.showBankInfo(t.getData());
                        getCitys(getProvinceID(t.getData().getProvinceName()), false);
                    } else {
                        T.showShort(context, "该银行卡暂不支持，请更换一张");
                    }
                }
            }
        }
    };

    public void getBankList(boolean isCHanged) {
        isClick = isCHanged;
        Map<String, Object> data = singMap();
        HttpMethods.getInstance().newgetBank(new ProgressSubscriber<>(bankListListenner, context), data);
    }

    public void getCitys(int id, boolean isChanged) {
        isClick = isChanged;
        Map<String, Object> data = singMap();
        data.put("provinceId", id);
        HttpMethods.getInstance().getCitys(new ProgressSubscriber<>(citysListenner, context), data);
    }

    /**
     * The name is resolved through the substring match in getProvinceID, so an unknown or uncached
     * name sends id 0.
     */
    public void getCitys(String name, boolean isCHanged) {
        isClick = isCHanged;
        Map<String, Object> data = singMap();
        data.put("provinceId", getProvinceID(name));
        HttpMethods.getInstance().getCitys(new ProgressSubscriber<>(citysListenner, context), data);
    }

    public void getProvince(boolean isChanged) {
        isClick = isChanged;
        Map<String, Object> data = singMap();
        HttpMethods.getInstance().getProvince(new ProgressSubscriber<>(provinceListenner, context), data);
    }

    /**
     * 获取银行ID
     */
    private int getBankId(String name) {
        // Exact, case-sensitive name match; returns 0 when the cache is empty or no bank matches.
        // Its result is sent as both b_imgId and b_accountId.
        if (mbanks.size() > 0) {
            for (NewBank bank : mbanks) {
                if (bank.getBankName().equals(name)) {
                    return bank.getSid();
                }

            }
        } else {
            return 0;
        }
        return 0;
    }

    /**
     * 获取指定城市id
     */
    public long getmCityId(String name) {
        // Compares ignoring case, unlike getCityId, which needs an exact match.
        if (mCities != null && mCities.size() > 0) {
            for (City city : mCities) {
                if (city.getCity().equalsIgnoreCase(name)) {
                    return city.getCityID();
                }
            }
        } else {
            return 0;
        }
        return 0;
    }

    /**
     * 提交审核
     */
    public void suimitAudit(String accountHolder, String idNo, String openingBank, String provinceBank, String cityBank, Branch subBankNameBank, String bankNum, String phone, Area area) {
        // Checks run in this order, and only the first failing field's message is shown; nothing
        // is sent in that case. idNo is not checked here.
        if (TextUtils.isEmpty(accountHolder)) {
            mView.error("开户行姓名不能为空");
        } else if (TextUtils.isEmpty(bankNum)) {
            mView.error("请输入银行卡号");
        } else if (TextUtils.isEmpty(openingBank)) {
            mView.error("请选择开户银行");
        } else if (TextUtils.isEmpty(provinceBank)) {
            mView.error("请选择开户银行所在省份");
        } else if (TextUtils.isEmpty(cityBank)) {
            mView.error("请选择开户银行所在城市");
        } else if (area == null || TextUtils.isEmpty(area.getArea())) {
            mView.error("请选择开户地区");
        } else if (subBankNameBank == null || TextUtils.isEmpty(subBankNameBank.getBankName())) {
            mView.error("请选择支行");
        } else if (TextUtils.isEmpty(phone)) {
            mView.error("请输入银行预留电话");
        } else if (!phone.matches("^1[3-9]\\d{9}$")) {
            mView.error("请输入正确的电话号码");
        } else {
            // With no logged-in user, nothing is sent and no message is shown.
            if (Config.USERINFO != null) {
                Map<String, Object> data = singMap();
                data.put("u_id", Config.USERINFO.getId());
                // Free-text names are percent-escaped with Uri.encode; the card number, phone and
                // numeric ids go unescaped.
                data.put("b_name", Uri.encode(accountHolder, "utf-8"));
                data.put("b_cardnum", idNo);
                data.put("b_card", bankNum);
                data.put("b_phone", phone);
                data.put("b_imgId", getBankId(openingBank));
                data.put("b_account", Uri.encode(openingBank, "utf-8"));
                data.put("b_fullname", Uri.encode(subBankNameBank.getBankName(), "utf-8"));
                // Province and city ids come from the caches by exact name and fall back to the
                // stored Config.authenticationInfo values when the name is not found.
                data.put("b_province", Uri.encode(getProvinceId(provinceBank), "utf-8"));
                data.put("b_city", Uri.encode(getCityId(cityBank), "utf-8"));
                data.put("areaId", area.getAreaID());
                data.put("b_accountId", getBankId(openingBank));
                data.put("b_fullnameId", subBankNameBank.getSid());
                data.put("b_num", 0);
                HttpMethods.getInstance().bindBankInFo(new ProgressSubscriber<>(bindBankListener, context), data);
            }

        }
    }

    /**
     * Exact-match lookup that returns the id as a string. getProvinceID, by contrast, uses a
     * substring match and returns 0 when nothing matches.
     */
    private String getProvinceId(String provinceName) {
        if (provinces.size() > 0) {
            for (Province p : provinces) {
                if (p.getProvince().equals(provinceName)) {
                    return p.getProvinceID() + "";
                }
            }
        }
        return Config.authenticationInfo.getProvince() + "";
    }

    private String getCityId(String name) {
        if (mCities.size() > 0) {
            for (City city : mCities) {
                if (city.getCity().equals(name)) {
                    return city.getCityID() + "";
                }
            }
        }
        return Config.authenticationInfo.getCity() + "";
    }

    public void serchBankNoInfo(String inputbankCardId) {
        if (TextUtils.isEmpty(inputbankCardId)) {
            T.showShort(context, "银行号不能为空");
        } else {
            // Resetting the flag keeps any pending list response from being pushed to the view
            // while the lookup runs.
            isClick = false;
            Map<String, Object> data = singMap();
            data.put("cardNo", inputbankCardId);
            HttpMethods.getInstance().doInitBankInfo(new ProgressSubscriber<>(bankNoResListener, context, true), data);
        }
    }

    /**
     * 获取银行所在省份id
     */
    private int getProvinceID(String provinceName) {
        if (provinces.size() > 0) {
            for (Province p : provinces) {
                // The first cached province whose name contains the given text wins, so a shorter
                // name from the lookup matches a longer cached one, and an empty string matches
                // the first province.
                if (p.getProvince().contains(provinceName)) return p.getProvinceID();
            }
        }
        return 0;
    }

    /**
     * 校验是否包含某银行
     */
    private boolean isContainBank(String bankName) {
        if (mbanks.size() > 0) {
            for (NewBank b : mbanks) {
                // Exact, case-sensitive comparison against the cached bank names.
                if (bankName.equals(b.getBankName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化加载
     */
    public void initLoad() {
        // Both requests run with the flag off, so the caches fill without pushing lists to the
        // view; the two responses still overwrite the shared buffer in turn.
        isClick = false;
        getBankList(isClick);
        getProvince(isClick);
    }
}
