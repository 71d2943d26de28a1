/*
 * Holds the image addresses of a notice; the list stays null until it is set.
 */
package com.selvabex.app.notice.bean;

import java.util.List;

/**
 * 通知的图片
 */
public class NoticeDetail {
    private List<String> images;

    public NoticeDetail() {
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
