package com.selvabex.app.appointment.bean;

import java.util.List;

/**
 * A reply of the function-room service: bookings, rooms, a room's periods of a day or the count
 * of bookings to review.
 */
public class ResInfor {
    private List<Admin> admin;
    private List<RoomType> room;
    private List<MyFunRooom> time;
    private String count;

    public List<Admin> getAdmin() {
        return admin;
    }

    public List<RoomType> getRoom() {
        return room;
    }

    public List<MyFunRooom> getTime() {
        return time;
    }

    public String getCount() {
        return count;
    }
}
