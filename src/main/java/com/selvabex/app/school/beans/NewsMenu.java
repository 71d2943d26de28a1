/*
 * Describes a news column that can hold child columns of the same type, so columns form a tree
 * through newsMenuList.
 */
package com.selvabex.app.school.beans;

import java.util.List;

/**
 * 新闻栏目
 */
public class NewsMenu {
    private String programa_id;
    private String programa_name;
    private String islast;
    private List<NewsMenu> newsMenuList;

    /**
     * For a column given only by id and name: islast stays null until setIslast is called, and
     * newsMenuList stays null.
     */
    public NewsMenu(String programa_id, String programa_name) {
        this.programa_id = programa_id;
        this.programa_name = programa_name;
    }

    public NewsMenu(String programa_id, String programa_name, String islast, List<NewsMenu> newsMenuList) {
        this.programa_id = programa_id;
        this.programa_name = programa_name;
        this.islast = islast;
        this.newsMenuList = newsMenuList;
    }

    public String getPrograma_id() {
        return programa_id;
    }

    public String getPrograma_name() {
        return programa_name;
    }

    public String getIslast() {
        return islast;
    }

    public void setIslast(String islast) {
        this.islast = islast;
    }

    public List<NewsMenu> getNewsMenuList() {
        return newsMenuList;
    }
}
