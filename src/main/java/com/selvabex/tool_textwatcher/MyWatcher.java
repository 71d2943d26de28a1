/*
 * Gives the two earlier TextWatcher callbacks empty bodies and leaves afterTextChanged abstract,
 * so every subclass must supply it.
 */
package com.selvabex.tool_textwatcher;

import android.text.TextWatcher;

/**
 * A TextWatcher whose users only override afterTextChanged.
 */
public abstract class MyWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
