package com.selvabex.base.activity;

/**
 * A screen that hosts fragments and calls the service through tasks.
 */
public abstract class WcfFragmentActivity extends WcfActivity {
}
