/*
 * Response holder where each call fills the list whose key its JSON contains; the other list stays
 * null.
 */
package com.selvabex.app.notice.bean;

import java.util.List;

/**
 * 通知的返回: 收到的通知列表 (receive_notice_list) 或阅读状态 (get_notice_readstate)
 */
public class NoticeRes {
    private List<Notice> noticelist;
    private List<ReadState> noticestate;

    public List<Notice> getNoticelist() {
        return noticelist;
    }

    public List<ReadState> getNoticestate() {
        return noticestate;
    }
}
