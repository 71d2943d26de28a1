/*
 * Checks Android runtime permissions for an activity or a support fragment and answers by
 * reflection on the target's annotated methods. The builder only gathers a request code and a
 * permission list for needPermission. The host must pass the system's answer to
 * onRequestPermissionsResult, which chooses @PermissionSuccess or @PermissionFail, and invoke then
 * calls each declared method of the target whose annotation carries that code, with no arguments.
 */
package com.selvabex.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions and calls the target's method marked @PermissionSuccess or
 * @PermissionFail with the request code.
 */
public class PermissionGen {

    private final Object target;
    /**
     * Stays 0 when addRequestCode is not called.
     */
    private int requestCode;
    private String[] permissions;

    private PermissionGen(Object target) {
        this.target = target;
    }

    /**
     * Starts a request for an activity or a (support) fragment.
     */
    public static PermissionGen with(Object target) {
        return new PermissionGen(target);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        needPermission(target, requestCode, permissions);
    }

    /**
     * Calls the success method of target (an activity or a fragment) at once when every permission
     * is held, else asks the user; a fragment asks through itself, so the answer comes back to it.
     */
    public static void needPermission(Object target, int requestCode, String[] permissions) {
        // A fragment checks through its activity; any other target is cast to Activity, so another
        // type throws ClassCastException.
        Context context = target instanceof Fragment ? ((Fragment) target).getActivity() : (Activity) target;
        List<String> missing = new ArrayList<>();
        // Only permissions not yet held are asked for; e.g. with CAMERA granted and RECORD_AUDIO
        // not, the request holds just RECORD_AUDIO.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            invoke(target, PermissionSuccess.class, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(missing.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // An empty result, which Android gives when the request is interrupted, counts as denied;
        // otherwise a single denial makes the whole code fail.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        invoke(target, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // getDeclaredMethods sees the class's own methods, private ones included, but none
        // inherited; methods without the wanted annotation get code -1, so they match only a
        // request code of -1.
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            int code = annotation instanceof PermissionSuccess ? ((PermissionSuccess) annotation).requestCode()
                    : annotation instanceof PermissionFail ? ((PermissionFail) annotation).requestCode() : -1;
            if (code == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    // A method that throws arrives here wrapped in InvocationTargetException and
                    // is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
