/*
 * Holds one comment on a news item, with its text, date, id, ip and author name, all set in the
 * constructor and with no setters to change them.
 */
package com.selvabex.app.school.beans;

/**
 * 新闻评论
 */
public class NewsComment {
    private String content;
    private String date;
    private String id;
    private String ip;
    private String name;

    public NewsComment(String content, String date, String id, String ip, String name) {
        this.content = content;
        this.date = date;
        this.id = id;
        this.ip = ip;
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
