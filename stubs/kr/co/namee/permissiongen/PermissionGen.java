// Stand-in for lovedise PermissionGen 0.0.6 (com.lovedise:permissiongen) PermissionGen, not served by Maven Central.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：needPermission 在权限都已授予（或系统低于 6.0）时直接调用 @PermissionSuccess 方法，
 * 否则向系统申请；结果经 onRequestPermissionsResult 转到 @PermissionSuccess / @PermissionFail 方法（按 requestCode 匹配，反射调用）。
 */
public class PermissionGen {

    private PermissionGen() {
    }

    public static void needPermission(Activity activity, int requestCode, String permission) {
        needPermission(activity, requestCode, new String[]{permission});
    }

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        requestPermissions(activity, activity, requestCode, permissions);
    }

    public static void needPermission(Fragment fragment, int requestCode, String permission) {
        requestPermissions(fragment, fragment.getActivity(), requestCode, new String[]{permission});
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        requestResult(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        requestResult(fragment, requestCode, grantResults);
    }

    private static void requestPermissions(Object object, Context context, int requestCode, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            doExecuteSuccess(object, requestCode);
            return;
        }
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            doExecuteSuccess(object, requestCode);
            return;
        }
        String[] request = denied.toArray(new String[denied.size()]);
        if (object instanceof Activity) {
            ((Activity) object).requestPermissions(request, requestCode);
        } else {
            ((Fragment) object).requestPermissions(request, requestCode);
        }
    }

    private static void requestResult(Object object, int requestCode, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                doExecuteFail(object, requestCode);
                return;
            }
        }
        doExecuteSuccess(object, requestCode);
    }

    private static void doExecuteSuccess(Object object, int requestCode) {
        executeMethod(object, findMethod(object.getClass(), PermissionSuccess.class, requestCode));
    }

    private static void doExecuteFail(Object object, int requestCode) {
        executeMethod(object, findMethod(object.getClass(), PermissionFail.class, requestCode));
    }

    private static Method findMethod(Class<?> clazz, Class<? extends Annotation> annotation, int requestCode) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (annotation == PermissionSuccess.class) {
                    PermissionSuccess success = method.getAnnotation(PermissionSuccess.class);
                    if (success != null && success.requestCode() == requestCode) {
                        return method;
                    }
                } else {
                    PermissionFail fail = method.getAnnotation(PermissionFail.class);
                    if (fail != null && fail.requestCode() == requestCode) {
                        return method;
                    }
                }
            }
        }
        return null;
    }

    private static void executeMethod(Object object, Method method) {
        if (method == null) {
            return;
        }
        // In this stub a failure inside the annotated method is thrown to the caller, as its own
        // RuntimeException or Error or else wrapped in a RuntimeException, whereas the library's
        // PermissionGen catches these reflection exceptions and only prints the stack trace.
        try {
            method.setAccessible(true);
            method.invoke(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
