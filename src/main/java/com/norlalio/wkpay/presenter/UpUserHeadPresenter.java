/*
 * Uploads a new head image for the logged-in user. upload turns the chosen image path into a
 * string with ImageFactory and posts it together with the user id. When the reply's flag is 1, the
 * listener passes the server message to T.showShort and calls the view's success.
 */
package com.norlalio.wkpay.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IUpHeadView;
import com.norlalio.wkpay.utill.ImageFactory;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

/**
 * upload head
 */

public class UpUserHeadPresenter extends BasePresenter<IUpHeadView>{
    SubscriberOnNextListener<BaseResult<String>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> stringBaseResult) {
            // A null reply or any other flag produces no callback.
            if(stringBaseResult!=null && stringBaseResult.getFlag()==1){
                T.showShort(context,stringBaseResult.getMsg());
                mView.success();
            }
        }
    };

    public void upload(String imgUrl){
        // An empty or null path only prompts for an image; with a path but no stored user, nothing
        // happens.
        if (TextUtils.isEmpty(imgUrl)) {
            T.showShort(context,"请选择图片上传");
        }else if (Config.USERINFO != null) {

            String  img = ImageFactory.bitmapToString(imgUrl);
            Map<String, Object> inParams = singMap();
            inParams.put("u_id", Config.USERINFO.getId());
            inParams.put("imgfile", img);
            HttpMethods.getInstance().upHead(new ProgressSubscriber<BaseResult<String>>(subscriberOnNextListener, context), inParams);
        }

    }
}
