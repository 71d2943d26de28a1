/*
 * Loads the one picture named by extra "album_singe_uri" into the image view through GlideTools.
 */
package com.selvabex.app.album;

import android.os.Bundle;
import android.widget.ImageView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;

/**
 * Shows one picture (a local path or a URL, extra "album_singe_uri").
 */
public class SingePicShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singe_pic_show);
        GlideTools.loadImage(mActivity, getIntent().getStringExtra("album_singe_uri"),
                (ImageView) findViewById(R.id.pic_show_image));
    }
}
