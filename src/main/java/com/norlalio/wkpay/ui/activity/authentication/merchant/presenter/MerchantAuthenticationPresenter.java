/*
 * Checks a person's name, ID number and ID-card images, then posts them with the logged-in user's
 * id and the given type. Each image is either sent as its stored server path or first converted
 * with ImageFactory.bitmapToString. The response goes to the view's success or error callback.
 */
package com.norlalio.wkpay.ui.activity.authentication.merchant.presenter;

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

/***
 *  商户认证presenter
 */

public class MerchantAuthenticationPresenter extends BasePresenter<IAuthenticationView> {
    ImageFactory factory;
    /**
     * Flag 1 passes the returned ImgData to the view; any other result, including null, shows a
     * fixed failure message.
     */
    SubscriberOnNextListener<BaseResult<ImgData>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ImgData>>() {
        @Override
        public void onNext(BaseResult<ImgData> t) {
            if (t != null && t.getFlag() == 1) {
                mView.success(t.getData());
            } else {
                mView.error("提交失败,请稍后再试");
            }
        }
    };

    /**
     * Fewer than three images, or an empty slot, are refused. With exactly four, the last one is
     * dropped and three are sent; any other count is sent whole.
     */
    public void verificationIDNo(int type, String name, String idNo, List<ImageInfo> imgCards) {
        if (TextUtils.isEmpty(name)) {
            mView.error("请填写真实姓名");
        } else if (TextUtils.isEmpty(idNo)) {
            mView.error("请填写身份证号码");
        } else if (!idNo.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$")) {
            mView.error("请输入正确格式的身份证号码");
        } else if (imgCards == null || imgCards.contains(null)) {
            mView.error("请上传相应格式的身份证图像");
        } else if (imgCards.size() < 3) {
            mView.error("请上传相应格式的身份证图像");
        } else {
            String[] imgs;
            if (imgCards.size() == 4) {
                imgs = new String[imgCards.size() - 1];
                for (int i = 0; i < imgCards.size() - 1; i++) {
                    // Values starting with uploadfile_tyf/ are treated as already-stored server
                    // paths and sent unchanged; all others are converted.
                    if (imgCards.get(i).getImg().startsWith("uploadfile_tyf/")) {
                        imgs[i] = imgCards.get(i).getImg();
                    } else {
                        imgs[i] = ImageFactory.bitmapToString(imgCards.get(i).getImg());
                    }
                }
            } else {
                imgs = new String[imgCards.size()];
                for (int i = 0; i < imgCards.size(); i++) {
                    if (imgCards.get(i).getImg().startsWith("uploadfile_tyf/")) {
                        imgs[i] = imgCards.get(i).getImg();
                    } else {
                        imgs[i] = ImageFactory.bitmapToString(imgCards.get(i).getImg());
                    }
                }
            }

            // Images are converted before this check, but with no logged-in user nothing is sent
            // and no message is shown.
            if (Config.USERINFO != null) {
                Map<String, Object> data = singMap();
                data.put("u_id", Config.USERINFO.getId());
                data.put("u_name", Uri.encode(name, "utf-8"));
                data.put("u_card", idNo);
                data.put("u_type", type);
                HttpMethods.getInstance().verificationIdNo(new ProgressSubscriber<>(subscriberOnNextListener, context), data, imgs);
            }

        }
    }
}
