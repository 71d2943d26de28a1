package com.selvabex.jpush;

/**
 * A push shown as a notification; flag is the notification id.
 */
public class PushMessage {
    private String title;
    private String description;
    private int flag;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getFlag() {
        return flag;
    }
}
