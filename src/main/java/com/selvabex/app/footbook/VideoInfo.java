package com.selvabex.app.footbook;

import java.util.List;

/**
 * The reply of get_popular_cookbook: {"cookbook":[Foot...]}.
 */
public class VideoInfo {
    private List<Foot> cookbook;

    public List<Foot> getCookbook() {
        return cookbook;
    }
}
