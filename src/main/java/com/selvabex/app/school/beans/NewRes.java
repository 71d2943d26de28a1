package com.selvabex.app.school.beans;

import java.util.List;

/**
 * A reply of getnewslist ("news") or of getscroll_picture ("scroll_image").
 */
public class NewRes {
    private List<NewsBean> news;
    private List<Newsbanner> scroll_image;

    public List<NewsBean> getNews() {
        return news;
    }

    public List<Newsbanner> getScroll_image() {
        return scroll_image;
    }
}
