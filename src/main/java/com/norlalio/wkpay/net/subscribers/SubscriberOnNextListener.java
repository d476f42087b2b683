/*
 * Typed callback through which a subscriber hands each emitted value to its caller.
 */
package com.norlalio.wkpay.net.subscribers;

/**
 * ================================================
 * 因为Subscriber已经是抽象类了,为了满足多变的回调请求结果，自定义一个接口。
 * ================================================
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
