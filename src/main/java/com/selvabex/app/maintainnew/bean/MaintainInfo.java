/*
 * Holds a reply's list of repair records and its count, the count kept as a string; both stay null
 * unless filled reflectively.
 */
package com.selvabex.app.maintainnew.bean;

import java.util.List;

/**
 * 报修的服务端返回：报修列表、待维修数
 */
public class MaintainInfo {
    private List<Maintain> maintain;
    private String count;

    public List<Maintain> getMaintain() {
        return maintain;
    }

    public String getCount() {
        return count;
    }
}
