/*
 * Immutable receiver entry whose id, name and status are fixed by the constructor; status "1" is
 * shown as read.
 */
package com.selvabex.app.notice.bean;

/**
 * 通知的阅读状态
 */
public class ReadState {
    private String id;
    private String name;
    private String status;

    public ReadState(String id, String name, String status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
