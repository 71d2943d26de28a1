/*
 * Fragment base whose onCreateView stores the inflater and container, calls the subclass's
 * onCreateView(Bundle), and returns whatever view setContentView inflated during that call.
 * setContentView inflates without attaching and binds ButterKnife at once. onDestroyView dismisses
 * the progress dialog and unbinds.
 */
package com.selvabex.base.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selvabex.view.SQToolBar;

/**
 * Base of the app's fragments: subclasses set their layout in onCreateView(Bundle), which binds
 * its views at once.
 */
public abstract class BaseFragment extends Fragment {
    protected SQToolBar toolbar;
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private ProgressDialog progressDialog;

    public abstract void onCreateView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // The subclass must call setContentView during this call; otherwise contentView is null,
        // or still the previous view when the fragment's view is created again.
        onCreateView(savedInstanceState);
        return contentView;
    }

    public void setContentView(int layoutResID) {
        // Passing false for attachToRoot leaves it to the fragment manager to add the returned
        // view to container.
        contentView = inflater.inflate(layoutResID, container, false);
        ButterKnife.bind(this, contentView);
    }

    public void toastShow(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String msg) {
        // A fragment without an activity has nothing to own a dialog, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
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

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
