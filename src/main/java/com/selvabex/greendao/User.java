/*
 * Holds the logged-in user's id, session key, user type, name, head picture and fxid. Only headPic
 * can be changed through a method; the other fields are read-only here.
 */
package com.selvabex.greendao;

/**
 * 登录的用户
 */
public class User {
    private String idU;
    private String session_key;
    private String usertype;
    private String name;
    private String headPic;
    private String fxid;

    public String getIdU() {
        return idU;
    }

    public String getSession_key() {
        return session_key;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getName() {
        return name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getFxid() {
        return fxid;
    }
}
