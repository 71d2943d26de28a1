/*
 * Bean of one comment row filled from a comment reply. Only is has a setter, so it is the only
 * field that changes after parsing, and it stays false unless the reply carries it.
 */
package com.selvabex.app.comment;

/**
 * 评论 (Gson bean of getAdmComment / getMyComment); is = the row's action bar is open.
 */
public class Comment {
    private String id;
    private String title;
    private String status;
    private String date;
    private String comment_content;
    private String url;
    private boolean is;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs() {
        return is;
    }

    public void setIs(boolean is) {
        this.is = is;
    }
}
