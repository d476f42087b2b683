/*
 * Sets up app-wide services once per process. attachBaseContext installs MultiDex before anything
 * else runs. onCreate then keeps the application context in a static field and configures Umeng
 * sharing for the Weixin and QQ platforms, image compression, the database helper and a default
 * loading-dialog style.
 */
package com.norlalio.wkpay.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.norlalio.wkpay.dao.AbstractDatabaseManager;
import com.norlalio.wkpay.lodingdilog.manager.StyleManager;
import com.norlalio.wkpay.lodingdilog.view.LoadingDialog;
import com.zxy.tiny.Tiny;

public class WKPayApplication extends Application {
    public static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the other setup steps, so getContext already returns a value for code
        // that runs later during start-up.
        mContext=getApplicationContext();
        Config.DEBUG = true;
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareAPI.init(this, "YOUR_UMENG_APP_KEY");
        //进行图片压缩初始化
        Tiny.getInstance().init(this);
        //数据库的初始化
        AbstractDatabaseManager.initOpenHelper(getApplicationContext());

        // The configured StyleManager is passed to LoadingDialog.initStyle as the style for the
        // whole app.
        StyleManager strstyle = new StyleManager();
        strstyle.Anim(false).repeatTime(0).contentSize(-1).intercept(true);
        LoadingDialog.initStyle(strstyle);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    public static Context getContext(){
        return mContext;
    }
}
