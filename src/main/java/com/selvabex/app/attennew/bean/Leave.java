/*
 * One leave request as parsed by Gson from a list reply. Fields are matched to JSON keys by name
 * and only read, never changed, by LeaveAdapter.
 */
package com.selvabex.app.attennew.bean;

/**
 * 一条请假申请
 */
public class Leave {
    private String id;
    private String name;
    private String typename;
    private String starttime;
    private String endtime;
    private String reason;
    private String status;

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }
}
