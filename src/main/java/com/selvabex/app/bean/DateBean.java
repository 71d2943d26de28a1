package com.selvabex.app.bean;

/**
 * A date as shown (name) and as sent to the service (value).
 */
public class DateBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
