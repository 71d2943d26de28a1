/*
 * Holds one homework's title, content, sender name, date and class text as strings. They are set
 * once in the constructor and only read afterwards, for example by HomeWorkAdapter when it fills a
 * row.
 */
package com.selvabex.app.work.beans;

/**
 * 一条作业: subject title, content, the teacher who sent it, its date and its classes.
 */
public class HomeWork {
    private String title;
    private String content;
    private String name;
    private String date;
    private String classname;

    public HomeWork(String title, String content, String name, String date, String classname) {
        this.title = title;
        this.content = content;
        this.name = name;
        this.date = date;
        this.classname = classname;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getClassname() {
        return classname;
    }
}
