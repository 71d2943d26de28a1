/*
 * One leave type; AttenNewActivity shows only its name, gathered through
 * JsonParser.getLeaveTypeList.
 */
package com.selvabex.app.attennew.bean;

/**
 * 请假类型
 */
public class LeaveType {
    private String typeid;
    private String typename;

    public LeaveType(String typeid, String typename) {
        this.typeid = typeid;
        this.typename = typename;
    }

    public String getTypename() {
        return typename;
    }
}
