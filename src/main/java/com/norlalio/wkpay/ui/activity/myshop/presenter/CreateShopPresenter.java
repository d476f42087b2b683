/*
 * Checks the shop-creation form fields one at a time and, once all are filled, sends them with
 * both photos through the create-or-view shop request. The shared listener tells the view about
 * success when the server's flag is 1.
 */
package com.norlalio.wkpay.ui.activity.myshop.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ShopInfo;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.myshop.view.ICreateShopView;
import com.norlalio.wkpay.utill.ImageFactory;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

public class CreateShopPresenter extends BasePresenter<ICreateShopView> {

    public void getShopInfo() {
    }

    /**
     * Calls createSuccess only for a non-null result whose flag is 1; any other result gets no
     * view callback from here.
     */
    SubscriberOnNextListener<BaseResult<ShopInfo>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ShopInfo>>() {

        @Override
        public void onNext(BaseResult<ShopInfo> t) {
            if (t != null && t.getFlag() == 1) {
                mView.createSuccess();
            }
        }
    };


    public void getShopCode() {

    }

    /**
     * Stops at the first empty value, in the order storefront photo, display photo, name, address,
     * phone, and shows a short toast for it. The desc argument is sent as the address.
     */
    public void createShop(String face_url,String environ_url,String name, String desc, String phone) {
        if (TextUtils.isEmpty(face_url)) {
            T.showShort(context, "请上传门头照");

        } else if (TextUtils.isEmpty(environ_url)) {
            T.showShort(context, "请上传门店展示图");

        } else if (TextUtils.isEmpty(name)) {
            T.showShort(context, "请输入店铺名称");

        } else if (TextUtils.isEmpty(desc)) {
            T.showShort(context, "请输入店铺地址");

        } else if (TextUtils.isEmpty(phone)) {
            T.showShort(context, "请输入商户服务电话");

        } else {
            Map<String, Object> map = singMap();
            // Config.USERINFO is read without a null check here, so it must be set before
            // createShop runs.
            map.put("u_id", Config.USERINFO.getId());
            // Sends shop id 0, whereas MyShopInfoPresenter sends the user's stored shop id to the
            // same request.
            map.put("shopId", 0);
            map.put("name", name);
            map.put("address", desc);
            map.put("phone", phone);
            // Both path arguments go through ImageFactory.bitmapToString, and the returned strings
            // are sent rather than the paths.
            map.put("titlePhoto", ImageFactory.bitmapToString(face_url));
            map.put("indoorPhoto", ImageFactory.bitmapToString(environ_url));
            HttpMethods.getInstance().doCreateOrViewShop(new ProgressSubscriber<BaseResult<ShopInfo>>(subscriberOnNextListener, context), map);
        }
    }
}
