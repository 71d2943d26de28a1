package com.selvabex.app.bean;

import java.util.List;

/**
 * Reply of get_class_list: the grades with their classes.
 */
public class BaseRes {
    private List<GradeBean> gradelist;

    public List<GradeBean> getGradelist() {
        return gradelist;
    }
}
