package com.selvabex.app.work.beans;

/**
 * Reply of get_master_info, {"master":...}: master stays null for a user who is no master.
 */
public class MasterInfor {
    private String master;

    public String getMaster() {
        return master;
    }
}
