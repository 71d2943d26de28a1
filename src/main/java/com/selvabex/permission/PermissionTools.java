package com.selvabex.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/**
 * Asks for the camera (request 1003) or the pictures (request 1004); when all are granted already,
 * the @PermissionSuccess method of that code runs at once.
 */
public class PermissionTools {

    public static void tryCameraPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1003, new String[]{Manifest.permission.CAMERA});
    }

    public static void tryWRPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1004, Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
