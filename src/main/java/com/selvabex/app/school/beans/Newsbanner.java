package com.selvabex.app.school.beans;

/**
 * A banner picture: its address and its title.
 */
public class Newsbanner {
    private String imgurl;
    private String tit;

    public String getImgurl() {
        return imgurl;
    }

    public String getTit() {
        return tit;
    }
}
