/*
 * Holds the application-specific push-message permission name as a string constant.
 */
package com.selvabex.paoxiao;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selvabex.paoxiao.permission.JPUSH_MESSAGE";
    }
}
