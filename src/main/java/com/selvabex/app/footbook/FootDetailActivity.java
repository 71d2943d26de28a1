/*
 * Shows one recipe from the extras of its starting intent, read under the keys title, url,
 * content, ispraise and praise. Nothing is fetched here. The praise label is built with the same
 * "true" test and format as the list row, so the two screens show the same text for the same
 * state.
 */
package com.selvabex.app.footbook;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;

/**
 * A recipe: name as the title, picture, content and praise count, as the list hands them on.
 */
public class FootDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foot_detail);
        // getExtras returns null when the intent carries no extras, so the next line needs the
        // starter to put them.
        Bundle bundle = getIntent().getExtras();
        toolbar.setTitle(bundle.getString("title"));
        GlideTools.loadImage(mActivity, bundle.getString("url"), (ImageView) findViewById(R.id.foot_detail_image));
        ((TextView) findViewById(R.id.foot_detail_content)).setText(bundle.getString("content"));
        ((TextView) findViewById(R.id.foot_detail_praise)).setText(StringUtils.getTextJoint(
                "true".equals(bundle.getString("ispraise")) ? "已赞 %1$s" : "赞 %1$s", bundle.getString("praise")));
    }
}
