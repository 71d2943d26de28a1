/*
 * Gathers the fields any patrol reply may carry: result and error_code, time slots, grades, an
 * images list and two lists of patrol records. It has only getters, so its values are filled from
 * outside the class, and any list a reply does not carry is null rather than empty.
 */
package com.selvabex.app.patrol.bean;

import com.selvabex.app.bean.GradeBean;

import java.util.List;

/**
 * Reply of the patrol operations; each fills the members it has.
 */
public class PatrolRes {
    private String result;
    private String error_code;
    private List<Schedule> list;
    private List<GradeBean> gradelist;
    private List<String> images;
    private List<PatrolDetail> record;
    private List<PatrolDetail> recordlist;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<Schedule> getList() {
        return list;
    }

    public List<GradeBean> getGradelist() {
        return gradelist;
    }

    public List<String> getImages() {
        return images;
    }

    public List<PatrolDetail> getRecord() {
        return record;
    }

    public List<PatrolDetail> getRecordlist() {
        return recordlist;
    }
}
