package com.norlalio.wkpay.net.subscribers;

import android.content.Context;

/**
 * 网络请求的 Subscriber: 显示加载框, 统一处理错误, 结果交给 SubscriberOnNextListener
 * (the same work as StringProgressSubscriber, under the name the presenters use)
 */
public class ProgressSubscriber<T> extends StringProgressSubscriber<T> {

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        super(mSubscriberOnNextListener, context);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean flag) {
        super(mSubscriberOnNextListener, context, flag);
    }

    public ProgressSubscriber(Context context, SubscriberOnNextListener mSubscriberOnNextListener) {
        super(context, mSubscriberOnNextListener);
    }
}
