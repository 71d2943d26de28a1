/*
 * Shows the app name and the installed versionName, joined by a space, in one text view under the
 * title "版本信息".
 */
package com.selvabex.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.paoxiao.R;

/**
 * 版本信息: the app's name and version.
 */
public class VsionDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vsion_detail);
        toolbar.setTitle("版本信息");
        try {
            ((TextView) findViewById(R.id.vsion_name)).setText(getString(R.string.app_name) + " "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the error is toasted and the version text stays unset.
            toastShow(e.toString());
        }
    }
}
