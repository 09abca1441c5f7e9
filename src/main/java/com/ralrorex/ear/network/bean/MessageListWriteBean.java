/*
 * Paged request for the conversation list: a user id plus page number and page size, written only
 * through setters; unset values stay 0.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 会话列表
 */
public class MessageListWriteBean {
    private int userId;
    private int pageNum;
    private int pageSize;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
