package com.selvabex.jpush;

/**
 * The extra of a push: des names the page it opens.
 */
public class JpushBean {
    private String des;

    public String getDes() {
        return des;
    }
}
