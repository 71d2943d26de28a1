/*
 * Immutable holder for one managed news item. The constructor sets all five string values once,
 * getters only read them back, and nothing checks them for null or format.
 */
package com.selvabex.app.news;

/**
 * 管理的新闻
 */
public class AdminNews {
    private String id;
    private String date;
    private String status;
    private String title;
    private String url;

    public AdminNews(String id, String date, String status, String title, String url) {
        this.id = id;
        this.date = date;
        this.status = status;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
