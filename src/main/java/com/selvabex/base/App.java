/*
 * Sets up shared state when the process starts: it stores the instance for getApp, reads the first
 * line of the WCF_TXT asset into Variables.wcfInfo, records the screen density, loads the saved
 * user and starts JpushSaveService. getApp returns null until onCreate has run.
 */
package com.selvabex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.selvabex.db.GreenDaoManager;
import com.selvabex.jpush.JpushSaveService;
import com.selvabex.jpush.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The application: keeps its one instance for the code that has no Context at hand.
 */
public class App extends Application {
    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so that the code below, such as GreenDaoManager reading
        // preferences through getApp, finds the instance.
        app = this;
        // A missing or unreadable asset is only logged and leaves wcfInfo as it was;
        // try-with-resources closes the stream either way.
        try (InputStream in = getAssets().open(Constants.WCF_TXT)) {
            Variables.wcfInfo = new Scanner(in, "UTF-8").nextLine().trim();
        } catch (IOException e) {
            Logger.e("App", "no " + Constants.WCF_TXT + ": " + e);
        }
        Variables.density = getResources().getDisplayMetrics().density;
        Variables.user = GreenDaoManager.getInstance().getUser();
        startService(new Intent(this, JpushSaveService.class));
    }

    public static App getApp() {
        return app;
    }

    /**
     * Whether a service whose simple class name is {@code simpleName} is running.
     */
    public static boolean isServiceRunning(Context context, String simpleName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matching on "." + simpleName avoids hits on names that merely end the same way:
            // "com.x.MyFooService" does not match "FooService".
            if (info.service.getClassName().endsWith("." + simpleName)) {
                return true;
            }
        }
        return false;
    }
}
