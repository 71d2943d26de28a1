package com.selvabex.app.school.beans;

import java.util.List;

/**
 * The reply of getscroll_picture: the cover pictures of the news tab.
 */
public class NewPagerPic {
    private List<ScrollImage> scroll_image;

    public List<ScrollImage> getScroll_image() {
        return scroll_image;
    }

    public static class ScrollImage {
        private String imgurl;
        private String tit;

        public String getImgurl() {
            return imgurl;
        }

        public String getTit() {
            return tit;
        }
    }
}
