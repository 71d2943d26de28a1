/*
 * Runs JPush inside an Android service: onCreate registers a receiver for a custom message action
 * and then initializes the SDK in debug mode with the application context, and onDestroy
 * unregisters that receiver. The static setJpush keeps a non-null registration key in a static
 * field and in UserPreferences, and MyReceiver calls it when a registration broadcast arrives. The
 * inner receiver turns each matching broadcast into "message : ..." text and hands it to its own
 * setCostomMsg, which shadows the service's logging method of the same name.
 */
package com.selvabex.jpush;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.selvabex.base.App;
import com.selvabex.db.UserPreferences;

import java.io.File;

public class JpushSaveService extends Service {

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static String path1;
    public static String path = "";
    private static File file;
    private static String Jpush_key = "";

    /**
     * A null id is ignored, so an earlier key stays both in the field and in UserPreferences.
     */
    public static void setJpush(String jpush) {
        if (jpush != null) {
            Jpush_key = jpush;
            UserPreferences.getInstance().saveJpushKey(Jpush_key);
            Log.e("zxx", "储存apk——"+Jpush_key);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private MessageReceiver mMessageReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
    Log.e("zxx", "onCreate()++JPushInterface");
        registerMessageReceiver();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(App.getApp().getApplicationContext());

    }
    @Override
    public void onDestroy() {
        // Pairs with registerMessageReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
        Log.e("****", "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("****", "onStartCommand");

        return super.onStartCommand(intent, flags, startId);

    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("****", "onStart");
    }
    //for receive customer msg from jpush server
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                // Extras are added only when ExampleUtil.isEmpty returns false, so message "hi"
                // with no extras gives just "message : hi" and a newline.
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }

        private void setCostomMsg(String msg) {
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority orders this receiver among others only for ordered broadcasts; it does not
        // change delivery of normal ones.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    private void setCostomMsg(String msg){
        Log.e("zxx","launchactivity"+msg);
    }
}
