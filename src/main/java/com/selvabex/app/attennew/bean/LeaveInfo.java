/*
 * One Gson target shared by three replies: a list page fills leave, the pending count fills count
 * and the approver reply fills approve. Gson leaves whatever a reply lacks as null.
 */
package com.selvabex.app.attennew.bean;

import java.util.List;

/**
 * 请假的服务端返回：申请列表、待审批数、审批人
 */
public class LeaveInfo {
    private List<Leave> leave;
    private String count;
    private List<Approver> approve;

    public List<Leave> getLeave() {
        return leave;
    }

    public String getCount() {
        return count;
    }

    public List<Approver> getApprove() {
        return approve;
    }

    /**
     * 审批人
     */
    public static class Approver {
        private String id;
        private String name;

        public String getName() {
            return name;
        }
    }
}
