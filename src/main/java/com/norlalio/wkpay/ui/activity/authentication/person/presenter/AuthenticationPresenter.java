/*
 * Validates a real name, an ID card number and a list of ID images. It then turns each image into
 * a string and submits them, with the user id and type, through HttpMethods.verificationIdNo. The
 * listener hands the returned ImgData to the view or shows a fixed failure message.
 */
package com.norlalio.wkpay.ui.activity.authentication.person.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ImageInfo;
import com.norlalio.wkpay.model.ImgData;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.authentication.person.view.IAuthenticationView;
import com.norlalio.wkpay.utill.ImageFactory;

import java.util.List;
import java.util.Map;

public class AuthenticationPresenter extends BasePresenter<IAuthenticationView>{

    ImageFactory factory;
    /**
     * A null result or any flag other than 1 shows the same generic failure message.
     */
    SubscriberOnNextListener<BaseResult<ImgData>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ImgData>>() {
        @Override
        public void onNext(BaseResult<ImgData> result) {
            if(result != null && result.getFlag() == 1){
                    mView.success(result.getData());
            }else{
                mView.error("提交失败,请稍后再试");
            }
        }
    };



    /**
     * Validation stops at the first failure. An empty image list passes and sends no images; a list
     * with an empty slot is refused.
     */
    public void verificationIDNo(int type,String name, String idCard, List<ImageInfo> images) {
        if(TextUtils.isEmpty(name)){
            mView.error("请填写真实姓名");
            return;
        }else if(TextUtils.isEmpty(idCard)){
            mView.error("请填写身份证号码");
            return;
        }else if(!idCard.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$")){
            mView.error("请输入正确格式的身份证号码");
            return;
        }else if(images == null || images.contains(null)){
            mView.error("请上传相应格式的身份证图像");
            return;
        }
        // ss keeps the order of images, one string per image.
        String [] ss = new String[images.size()];
        for (int i = 0 ; i <images.size();i ++){
            // Values already starting with uploadfile_tyf/ are sent unchanged; the others are
            // converted by ImageFactory.bitmapToString.
            if(images.get(i).getImg().startsWith("uploadfile_tyf/")){
                ss[i] = images.get(i).getImg();
            }else{
                ss[i] = ImageFactory.bitmapToString(images.get(i).getImg());
            }
        }
        // Without user info the request is skipped silently, after the image conversion has
        // already run.
        if(Config.USERINFO!= null){
            Map<String,Object> map  = singMap();

            map.put("u_id",Config.USERINFO.getId());
            map.put("u_name", Uri.encode(name,"utf-8"));
            map.put("u_card",idCard);
            map.put("u_type", type);
            HttpMethods.getInstance().verificationIdNo(new ProgressSubscriber(subscriberOnNextListener,context),map,ss);
        }
    }
}
