/*
 * Maps the cached user's authentication field to a status code, returning 0 when no user is
 * cached. Any authentication value other than 0, 1 or 2 falls through to 3.
 */
package com.norlalio.wkpay.utill;

import android.content.Context;

import com.norlalio.wkpay.config.Config;

/**
 * 登录/认证状态检查
 */
public class LoginUtil {

    /**
     * @return 0 未登录; -2 未认证(u_authentication 0); 1 正在等待审核; 2 审核未通过(u_authentication 2);
     * 3 已认证(实名 3 / 商户 4)
     */
    public static int checkLogin(Context context) {
        if (Config.USERINFO == null) {
            return 0;
        }
        switch (Config.USERINFO.getU_authentication()) {
            case 0:
                return -2;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }
}
