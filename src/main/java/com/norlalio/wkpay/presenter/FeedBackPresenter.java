/*
 * Validates the feedback text, then sends it with the user id in a signed map and reports the
 * server's answer to IFeedBackView. Empty text is rejected through the view. With no logged-in
 * user, nothing is sent and the view is not told.
 */
package com.norlalio.wkpay.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IFeedBackView;

import java.util.Map;

public class FeedBackPresenter extends BasePresenter<IFeedBackView> {

    public void submitFeedBack(String feedback) {
        if (TextUtils.isEmpty(feedback)) {
            mView.error("反馈意见不能为空");
        } else {
            if (Config.USERINFO != null) {
                Map<String, Object> params = singMap();
                params.put("u_id", Config.USERINFO.getId());
                // Trimmed before percent-escaping. The isEmpty check above sees the untrimmed
                // text, so spaces-only input passes it and is sent as an empty value.
                params.put("bytes", Uri.encode(feedback.trim(),"utf-8"));
                HttpMethods.getInstance().feedbackSave(new ProgressSubscriber<>(feedbackListener, context), params);
            }
        }

    }

    SubscriberOnNextListener<BaseResult<String>> feedbackListener = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> baseResult) {
            // On flag 1, the thank-you text goes through error() before success() runs. Any other
            // result, including null, shows the failure text.
            if (baseResult != null && baseResult.getFlag() == 1) {
                mView.error("反馈成功，谢谢您的建议，我们会努力改进");
                mView.success();
            } else {
                mView.error("反馈失败，请稍后再试");
            }
        }
    };
}
