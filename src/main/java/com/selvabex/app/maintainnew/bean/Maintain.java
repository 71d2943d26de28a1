/*
 * Holds one repair request as seven strings (id, name, place, content, person, date and state)
 * exposed only through getters; with no setters or constructor arguments, every field stays null
 * unless something fills it reflectively, such as a JSON deserializer.
 */
package com.selvabex.app.maintainnew.bean;

/**
 * 一条报修
 */
public class Maintain {
    private String id;
    private String name;
    private String place;
    private String content;
    private String person;
    private String date;
    private String state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getContent() {
        return content;
    }

    public String getPerson() {
        return person;
    }

    public String getDate() {
        return date;
    }

    public String getState() {
        return state;
    }
}
