package com.selvabex.app.login;

/**
 * 手机号码: the number is set with a code sent to it; returns RESULT_OK after a change.
 */
public class AlterCllActivity extends AlterActivity {

    @Override
    protected boolean isPasswordEdit() {
        return false;
    }
}
