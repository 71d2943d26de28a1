/*
 * Holds one received notice, filled from JSON by field name. Status is the only value with a
 * setter, and NoticeActivity sets it to "1" after a successful read call.
 */
package com.selvabex.app.notice.bean;

/**
 * 一条收到的通知; status "1" 已读
 */
public class Notice {
    private String id;
    private String title;
    private String content;
    private String sender;
    private String date;
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
