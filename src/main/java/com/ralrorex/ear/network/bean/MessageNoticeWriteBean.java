/*
 * Paged request for one user's notices of a given noticeType. It has setters only, so the private
 * fields can be read back only through reflection, and unset ints remain 0.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 通知列表
 */
public class MessageNoticeWriteBean {
    private int userId;
    private int noticeType;
    private int pageNum;
    private int pageSize;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
