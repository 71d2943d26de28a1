package com.selvabex.permission;

import android.Manifest;
import android.app.Activity;

/**
 * The permission requests of the app, each with its fixed request code.
 */
public class PermissionTools {

    /**
     * Taking a photo: request code 1003.
     */
    public static void tryCameraPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1003, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Reading and writing pictures: request code 1004.
     */
    public static void tryWRPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1004, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
