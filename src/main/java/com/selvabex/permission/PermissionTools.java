package com.selvabex.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the camera (request 1003) or the pictures (request 1004); when all are granted already,
 * the @PermissionSuccess method of that code runs at once.
 */
public class PermissionTools {

    public static void tryCameraPerm(Activity activity) {
        request(activity, 1003, Manifest.permission.CAMERA);
    }

    public static void tryWRPerm(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            request(activity, 1004, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            request(activity, 1004, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private static void request(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            PermissionGen.doExecuteSuccess(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
