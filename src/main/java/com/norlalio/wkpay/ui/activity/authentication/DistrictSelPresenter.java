/*
 * Requests the areas that belong to a city id and passes the list to the view when the response
 * flag is 1. Otherwise the server's message is shown as a short toast.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import com.norlalio.wkpay.model.Area;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.utill.T;

import java.util.List;
import java.util.Map;

public class DistrictSelPresenter extends BasePresenter<IDistrictSelView> {

    public void getArea(long cityId){
        Map<String,Object> map = singMap();
        // The city id is sent under the key cityId, alongside the base entries from singMap.
        map.put("cityId",cityId);
        HttpMethods.getInstance().getArea(new ProgressSubscriber<>(subscriberOnNextListener,context),map);
    }

    SubscriberOnNextListener<BaseResult<List<Area>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<Area>>>() {
        @Override
        public void onNext(BaseResult<List<Area>> listBaseResult) {
            if(listBaseResult!=null && listBaseResult.getFlag() ==1){
               mView.setAreaData(listBaseResult.getData());
            }else{
                T.showShort(context,listBaseResult.getMsg());
            }
        }
    };



}
