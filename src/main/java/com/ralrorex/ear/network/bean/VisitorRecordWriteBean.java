/*
 * Carries a String user id, a page number and a page size, set through setters; page values that
 * are never set stay 0.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 访客记录
 */
public class VisitorRecordWriteBean {
    private String userId;
    private int pageNum;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
