package com.selvabex.permission;

import android.content.pm.PackageManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Hands a permission result to the target's method marked @PermissionSuccess or @PermissionFail
 * with the same request code.
 */
public class PermissionGen {

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            doExecuteSuccess(target, requestCode);
        } else {
            doExecuteFail(target, requestCode);
        }
    }

    public static void doExecuteSuccess(Object target, int requestCode) {
        invoke(target, PermissionSuccess.class, requestCode);
    }

    private static void doExecuteFail(Object target, int requestCode) {
        invoke(target, PermissionFail.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                int code = annotation instanceof PermissionSuccess ? ((PermissionSuccess) annotation).requestCode()
                        : annotation instanceof PermissionFail ? ((PermissionFail) annotation).requestCode() : -1;
                if (annotation != null && code == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target);
                    } catch (Exception e) {
                        throw new IllegalStateException(method.getName(), e);
                    }
                    return;
                }
            }
        }
    }
}
