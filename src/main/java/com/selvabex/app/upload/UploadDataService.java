package com.selvabex.app.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background upload service the home screen starts; nothing in the app hands it work yet.
 */
public class UploadDataService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
