package com.selvabex.app.school.beans;

import java.util.List;

/**
 * A row of the news list: a news item (view_load 2) or the banner row (0) with its pictures.
 */
public class NewsBean {
    private int view_load;
    private List<Newsbanner> list;
    private String newslist_head;

    /** A news item, as the replies give them. */
    public NewsBean() {
        this(2);
    }

    public NewsBean(int view_load) {
        this.view_load = view_load;
    }

    public int getView_load() {
        return view_load;
    }

    public String getNewslist_head() {
        return newslist_head;
    }

    public void setList(List<Newsbanner> list) {
        this.list = list;
    }
}
