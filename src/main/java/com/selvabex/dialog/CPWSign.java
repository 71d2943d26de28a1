/*
 * Shows R.layout.cpw_sign full-screen in a focusable PopupWindow with a white background, holding
 * a SignatureView pad. The three buttons share one listener that forwards the clicked view. The
 * caller tells the buttons apart by id and decides what clear, save and back do, using clearBitmap
 * and getBitmap on the pad.
 */
package com.selvabex.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selvabex.paoxiao.R;
import com.selvabex.view.SignatureView;

/**
 * The signature pad over the screen, with the buttons clear_button, save_button and back, each
 * handed to the listener.
 */
public class CPWSign extends PopupWindow {
    private final Activity activity;
    private final SignatureView pad;
    private OnPopClickListenner listenner;

    public CPWSign(Activity activity) {
        // Inflated with no parent, since the popup window supplies the container; focusable true
        // lets the popup receive touches and keys.
        super(LayoutInflater.from(activity).inflate(R.layout.cpw_sign, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        // Gives the popup an opaque white fill behind the layout.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        View view = getContentView();
        pad = (SignatureView) view.findViewById(R.id.sign_pad);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.onClick(v);
                }
            }
        };
        view.findViewById(R.id.clear_button).setOnClickListener(click);
        view.findViewById(R.id.save_button).setOnClickListener(click);
        view.findViewById(R.id.back).setOnClickListener(click);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void clearBitmap() {
        pad.clear();
    }

    public Bitmap getBitmap() {
        return pad.getBitmap();
    }

    /**
     * Opens on a clean pad.
     */
    public void showAtCenter() {
        pad.clear();
        // The activity's decor view serves as the anchor that places the popup in the activity's
        // window, and the offsets 0, 0 keep it centred.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface OnPopClickListenner {
        void onClick(View v);
    }
}
