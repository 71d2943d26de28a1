/*
 * Holds the list of contacts groups parsed from a contacts reply.
 */
package com.selvabex.app.bean;

import java.util.List;

/**
 * 通讯录 (get_contacts_tea / get_contacts_stu) 的返回
 */
public class NoticeRes {
    private List<ContactsGroup> userinfotx;

    public List<ContactsGroup> getUserinfotx() {
        return userinfotx;
    }
}
