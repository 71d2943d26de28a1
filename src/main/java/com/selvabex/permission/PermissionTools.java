package com.selvabex.permission;

import android.Manifest;
import android.app.Activity;

/**
 * The app's permission requests: 1003 camera, 1004 pictures on the device.
 */
public class PermissionTools {

    public static void tryCameraPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1003,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public static void tryWRPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1004,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
