package com.selvabex.app.appointment.bean;

/**
 * One period of a room on one day: who applied and its state (未申请, 申请中, 他人申请中, 已安排).
 */
public class MyFunRooom {
    private String time_id;
    private String time_name;
    private String user_name;
    private String status;
    private boolean selctor;

    public String getTime_id() {
        return time_id;
    }

    public String getTime_name() {
        return time_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSelctor() {
        return selctor;
    }

    public void setSelctor(boolean selctor) {
        this.selctor = selctor;
    }
}
