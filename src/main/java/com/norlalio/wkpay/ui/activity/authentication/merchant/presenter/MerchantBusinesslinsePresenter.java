/*
 * Drives the business-licence form. It loads provinces, then the cities of a chosen province, and
 * caches both so selected names can be turned back into ids. On submission it checks the fields in
 * order, converts the licence image unless it is already a server path, and posts the data with
 * the user's id. Unlike the bank presenter, each successful list response is always pushed to the
 * view, and both responses refill one shared name buffer.
 */
package com.norlalio.wkpay.ui.activity.authentication.merchant.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.City;
import com.norlalio.wkpay.model.ImgData;
import com.norlalio.wkpay.model.Province;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.authentication.person.view.IBUsinesslinseView;
import com.norlalio.wkpay.utill.ImageFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 营业执照presenter
 */

public class MerchantBusinesslinsePresenter extends BasePresenter<IBUsinesslinseView> {
    /**
     * Shared by the city and province responses: each clears and refills it before handing the
     * same instance to the view.
     */
    List<String> mdatas = new ArrayList<>();
    List<Province> provinces = new ArrayList<>();
    List<City> mCities = new ArrayList<>();
    /**
     * Flag 1 reports success; any other result, including null, shows a fixed failure message.
     */
    SubscriberOnNextListener<BaseResult<ImgData>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ImgData>>() {
        @Override
        public void onNext(BaseResult<ImgData> t) {
            if (t != null && t.getFlag() == 1) {
                mView.submitSuccess();
            } else {
                mView.error("提交失败请稍后再试");
            }
        }
    };
    /**
     * Replaces the city cache only on flag 1, so a failed load leaves the previous cities for
     * getCityId.
     */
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
                mView.setCitys(mdatas);
            }
        }
    };
    /**
     * Gives the view both the names and the full Province objects, from which the caller can take
     * the id that getCitys needs.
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
                mView.setProvince(mdatas, t.getData());
            }
        }
    };

    /**
     * 获取指定省份的ID
     */
    private String getProvinceId(String name) {
        // Exact name match against the cache; with no match or an empty cache it falls back to the
        // stored merchant province id.
        if (provinces.size() > 0) {
            for (Province p : provinces) {
                if (p.getProvince().equals(name)) {
                    return p.getProvinceID() + "";
                }
            }
        }
        return Config.authenticationInfo.getMerProvinceId() + "";
    }


    /**
     * 获取指定省份下的城市
     */
    public void getCitys(int provinceId) {
        // Takes the province id directly, so it does not depend on this presenter's province
        // cache.
        Map<String, Object> data = singMap();
        data.put("provinceId", provinceId);
        HttpMethods.getInstance().getCitys(new ProgressSubscriber<>(citysListenner, context), data);
    }

    /**
     * 获取省份
     */
    public void getProvince() {
        Map<String, Object> data = singMap();
        HttpMethods.getInstance().getProvince(new ProgressSubscriber<>(provinceListenner, context), data);
    }

    private String getCityId(String name) {
        // Exact name match; falls back to the stored merchant city id when the name is not cached.
        if (mCities.size() > 0) {
            for (City city : mCities) {
                if (city.getCity().equals(name)) {
                    return city.getCityID() + "";
                }
            }
        }
        return Config.authenticationInfo.getMerCityId() + "";
    }


    public void submitData(String businessName, String businessID, String businessURL, String selectedProvince, String selectedCity, String mBusinessAddressDetail) {
        // Checks run in this order, and only the first missing field is reported; the licence
        // image is checked last.
        if (TextUtils.isEmpty(businessName)) {
            mView.error("请输入商户名称");
        } else if (TextUtils.isEmpty(selectedProvince)) {
            mView.error("请选择省份");
        } else if (TextUtils.isEmpty(selectedCity)) {
            mView.error("请选择城市");
        } else if (TextUtils.isEmpty(mBusinessAddressDetail)) {
            mView.error("请输入详细营业地址");
        } else if (TextUtils.isEmpty(businessID)) {
            mView.error("请输入营业执照号");
        } else if (TextUtils.isEmpty(businessURL)) {
            mView.error("请上传营业执照图片");
        } else {
            // Only values that are not already server paths (uploadfile_tyf/) go through
            // ImageFactory.bitmapToString.
            if (!businessURL.startsWith("uploadfile_tyf/")) {
                businessURL = ImageFactory.bitmapToString(businessURL);
            }
            // With no logged-in user, nothing is sent and no message is shown.
            if (Config.USERINFO != null) {
                Map<String, Object> data = singMap();
                data.put("u_id", Config.USERINFO.getId());
                // Only the merchant name is percent-escaped; the address and licence number are
                // sent as entered.
                data.put("u_merchant", Uri.encode(businessName, "utf-8"));
                data.put("merProvinceId", getProvinceId(selectedProvince));
                data.put("merCityId", getCityId(selectedCity));
                data.put("busAddress", mBusinessAddressDetail);
                data.put("u_merchant_number", businessID);
                data.put("imgfile", businessURL);
                HttpMethods.getInstance().submitCardQualifications(new ProgressSubscriber<>(subscriberOnNextListener, context), data);
            }
        }
    }
}
