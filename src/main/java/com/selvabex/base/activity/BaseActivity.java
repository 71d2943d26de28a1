/*
 * Base of the app's screens with shared helpers: view binding right after setContentView, toasts,
 * one reusable progress dialog, keyboard hiding, and tracking of the screen in front through
 * AppLess.resumedActivity. onResume records the class's simple name, and onPause clears it only
 * when no other screen has replaced it. onDestroy dismisses the dialog so that it does not outlive
 * the window.
 */
package com.selvabex.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvabex.final_tag.AppLess;
import com.selvabex.view.SQToolBar;

/**
 * Base of the app's screens: binds the views after setContentView and holds the optional toolbar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mActivity;
    protected Gson gson = new Gson();
    protected SQToolBar toolbar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views to bind exist only once the
        // layout is inflated; subclasses that set their content another way get no binding.
        ButterKnife.bind(this);
    }

    /**
     * Sets listener, a View.OnClickListener (also an activity that is one), on the views ids.
     */
    public void setOnClickListener(Object listener, int[] ids) {
        for (int id : ids) {
            // listener must implement View.OnClickListener or the cast throws ClassCastException,
            // and an id missing from the layout gives a NullPointerException.
            findViewById(id).setOnClickListener((View.OnClickListener) listener);
        }
    }

    public void toastShow(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(int resId) {
        toastShow(getString(resId));
    }

    public void toast(String msg) {
        toastShow(msg);
    }

    public void toast(int resId) {
        toastShow(resId);
    }

    public void showProgressDialog(String msg) {
        // One dialog is made lazily and reused, so repeated calls only change its message; the
        // user cannot cancel it, so each show needs a matching dismissProgressDialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Whether replies may still reach this screen.
     */
    public boolean isActivity() {
        return !isFinishing();
    }

    public void onPageBack() {
        if (!isFinishing()) {
            finish();
        }
    }

    public void closeKeyWord() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLess.resumedActivity = getClass().getSimpleName();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When screen B resumes before screen A pauses, resumedActivity already names B, and
        // comparing the names keeps A's pause from clearing it.
        if (getClass().getSimpleName().equals(AppLess.resumedActivity)) {
            AppLess.resumedActivity = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
