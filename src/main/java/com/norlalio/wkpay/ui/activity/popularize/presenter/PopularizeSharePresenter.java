/*
 * Fetches the share and registration data for the logged-in user and hands it to the view. Nothing
 * is requested while Config.USERINFO is null.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ShareRegister;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IPopularizeShareView;

import java.util.Map;

public class PopularizeSharePresenter extends BasePresenter<IPopularizeShareView> {
    SubscriberOnNextListener<BaseResult<ShareRegister>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ShareRegister>>() {
        @Override
        public void onNext(BaseResult<ShareRegister> shareRegisterBaseResult) {
            // The view is updated only when the flag is 1 and data is present; otherwise no
            // callback reaches it, and the view keeps whatever it showed before.
            if (shareRegisterBaseResult != null && shareRegisterBaseResult.getFlag() == 1 && shareRegisterBaseResult.getData() != null) {
                mView.setData(shareRegisterBaseResult.getData());
            }
        }
    };

    public void getShareData() {
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            // The request carries only the user id, added to the map from singMap().
            HttpMethods.getInstance().shareRegister(new ProgressSubscriber(subscriberOnNextListener, context), map);
        }
    }
}
