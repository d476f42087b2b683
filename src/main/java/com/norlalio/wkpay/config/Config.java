/*
 * Holds process-wide static state shared between screens: the logged-in user, cached
 * authentication info, login announcements, the selected home tab and the picture folders. Values
 * live only in static fields for the life of the process.
 */
package com.norlalio.wkpay.config;

import android.content.Context;
import android.os.Environment;

import com.norlalio.wkpay.application.WKPayApplication;
import com.norlalio.wkpay.model.AuthenticationInfo;
import com.norlalio.wkpay.model.TopMsg;
import com.norlalio.wkpay.model.UserBean;

import java.io.File;
import java.util.List;

/**
 * 全局状态(进程内)
 */
public class Config {

    /**
     * 当前登录的用户, null 表示未登录
     */
    public static UserBean USERINFO;

    /**
     * 最近一次获取的认证信息, 用于认证页面的回显
     */
    public static AuthenticationInfo authenticationInfo;

    /**
     * 登录时返回的公告
     */
    public static List<TopMsg> TOPMSGLIST;

    /**
     * HomeActivity 当前选中的 tab: 0 首页 1 账单 2 收益 3 推广
     */
    public static int po = 0;

    /**
     * 拍照图片的存放目录(结尾不带分隔符)
     */
    public static String EXTERNAL_STORAGE_DIRECTORY = getPicturesDir();

    /**
     * 裁剪后头像的存放目录(结尾带分隔符)
     */
    public static String FILENAME = EXTERNAL_STORAGE_DIRECTORY + File.separator;

    /**
     * 应用自己的外部图片目录(无需存储权限), 取不到时用外部存储根目录
     */
    private static String getPicturesDir() {
        // Runs once during class initialisation, when EXTERNAL_STORAGE_DIRECTORY is first
        // assigned. If the application context is still null at that moment, the external-storage
        // root is used for the rest of the process, and FILENAME follows it.
        Context context = WKPayApplication.getContext();
        if (context != null) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir != null) {
                dir.mkdirs();
                return dir.getAbsolutePath();
            }
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
