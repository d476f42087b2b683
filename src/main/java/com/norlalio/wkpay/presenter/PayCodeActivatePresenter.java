/*
 * Activates a pay code for the logged-in user: activateCode builds a parameter string holding the
 * code and the encrypted user id, and the listener hands the returned code to the view when
 * errcode is 0.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResultMode;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IPayCodeActivateView;
import com.norlalio.wkpay.utill.MyAES;
import com.norlalio.wkpay.utill.T;

/**
 * activate pay  code
 */

public class PayCodeActivatePresenter extends BasePresenter<IPayCodeActivateView> {
    SubscriberOnNextListener<BaseResultMode> subscriberOnNextListener = new SubscriberOnNextListener<BaseResultMode>() {
        @Override
        public void onNext(BaseResultMode baseResultMode) {
            if (baseResultMode != null && baseResultMode.getErrcode() == 0) {
                mView.activateSuccess(baseResultMode.getCode());
            } else T.showShort(context, baseResultMode.getMessage());

        }
    };

   public void activateCode(String code){
       if(Config.USERINFO!=null){
           try {

               // The code goes in front exactly as given, so code "x" and user id 7 give
               // "x&user_id=" followed by MyAES.Encrypt("7").
               String params=code+"&"+"user_id="+ MyAES.Encrypt(Config.USERINFO.getId()+"");
               HttpMethods.getInstance().activatePayCode(new ProgressSubscriber<BaseResultMode>(subscriberOnNextListener,context),params);
           } catch (Exception e) {
               e.printStackTrace();
           }

       }
   }
}
