/*
 * Holds one function-room booking as parsed by Gson from the service's result JSON. Each private
 * field is filled by matching its name to a JSON key, so renaming a field leaves it null without
 * any error. Only getters exist, so the rest of the app reads instances but never changes them. A
 * null id is what OrderAdminDoActivity takes as a failed load.
 */
package com.selvabex.app.appointment.bean;

/**
 * One booking of a function room.
 */
public class Admin {
    private String id;
    private String person;
    private String room;
    private String date;
    private String time;
    private String applydate;
    private String device;
    private String description;
    private String islogistics;
    private String logisticswords;
    private String status;
    private String reply;

    public String getId() {
        return id;
    }

    public String getPerson() {
        return person;
    }

    public String getRoom() {
        return room;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getApplydate() {
        return applydate;
    }

    public String getDevice() {
        return device;
    }

    public String getDescription() {
        return description;
    }

    public String getIslogistics() {
        return islogistics;
    }

    public String getLogisticswords() {
        return logisticswords;
    }

    public String getStatus() {
        return status;
    }

    public String getReply() {
        return reply;
    }
}
