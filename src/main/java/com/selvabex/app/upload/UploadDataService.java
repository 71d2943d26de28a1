package com.selvabex.app.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The home screen's background upload service: MainActivity starts it when it is not running,
 * and it offers no binding.
 */
public class UploadDataService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
