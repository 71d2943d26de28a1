package com.selvabex.app.bean;

import java.util.List;

/**
 * A reply of the service: {"gradelist":[GradeBean...]}.
 */
public class BaseRes {
    private List<GradeBean> gradelist;

    public List<GradeBean> getGradelist() {
        return gradelist;
    }
}
