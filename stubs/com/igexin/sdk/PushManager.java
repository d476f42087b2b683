// Stand-in for Getui push SDK 2.10.x (com.getui:sdk) PushManager, not served by Maven Central.
package com.igexin.sdk;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 个推入口。没有推送服务器可连：只在内存里记下注册的服务类和别名；
 * initialize 之后 getClientid 返回由包名算出的固定 32 位 id，之前返回 null。
 */
public class PushManager {
    private static final PushManager sInstance = new PushManager();

    private Class<?> mUserServiceClass;
    private Class<?> mIntentServiceClass;
    private String mAlias;
    private String mClientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        mUserServiceClass = userServiceClass;
        mClientId = UUID.nameUUIDFromBytes(context.getPackageName().getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
    }

    public void registerPushIntentService(Context context, Class<?> userIntentService) {
        mIntentServiceClass = userIntentService;
    }

    public boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.length() == 0) {
            return false;
        }
        mAlias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias == null || !alias.equals(mAlias)) {
            return false;
        }
        mAlias = null;
        return true;
    }

    public String getClientid(Context context) {
        return mClientId;
    }

    /**
     * Always returns true and sends nothing, whereas the Getui SDK reports the action to its
     * server.
     */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return true;
    }
}
