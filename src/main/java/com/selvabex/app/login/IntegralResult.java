package com.selvabex.app.login;

/**
 * The reply of get_Mobile.
 */
public class IntegralResult {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
