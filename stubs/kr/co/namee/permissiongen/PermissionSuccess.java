// Stand-in for lovedise PermissionGen 0.0.6 (com.lovedise:permissiongen) @PermissionSuccess, not served by Maven Central.
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在无参方法上：requestCode 对应的权限全部授予后调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess {
    int requestCode();
}
