/*
 * Holds the user's rights as strings that Gson fills from JSON by setting the private fields by
 * name; there are no setters, and a field absent from the JSON stays null.
 */
package com.selvabex.db;

/**
 * 用户的权限，"true" 为有权限
 */
public class UserAdmin {
    private String isnoticeadmin;
    private String islogistics;
    private String isqjadmin;
    private String ishqadmin;
    private String iselectiveadmin;
    private String ispatroltea;
    private String ispatrolroom;
    private String ispxjjmoral;

    public String getIsnoticeadmin() {
        return isnoticeadmin;
    }

    public String getIslogistics() {
        return islogistics;
    }

    public String getIsqjadmin() {
        return isqjadmin;
    }

    public String getIshqadmin() {
        return ishqadmin;
    }

    public String getIselectiveadmin() {
        return iselectiveadmin;
    }

    public String getIspatroltea() {
        return ispatroltea;
    }

    public String getIspatrolroom() {
        return ispatrolroom;
    }

    public String getIspxjjmoral() {
        return ispxjjmoral;
    }
}
