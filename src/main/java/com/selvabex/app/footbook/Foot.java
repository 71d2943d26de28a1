/*
 * Bean of one recipe from the popular cookbook reply. ispraise and praise stay strings, and the
 * screens treat a recipe as praised only when ispraise equals "true".
 */
package com.selvabex.app.footbook;

/**
 * A recipe of get_popular_cookbook.
 */
public class Foot {
    private String id;
    private String name;
    private String image;
    private String content;
    private String ispraise;
    private String praise;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getIspraise() {
        return ispraise;
    }

    public String getPraise() {
        return praise;
    }
}
