/*
 * Request parameters for fetching a page of posts, set through setters and not readable through
 * getters.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 动态列表
 */
public class DynamicWriteBean {
    private String userId;
    /**
     * pageNum and pageSize are plain ints with no bounds check, and they stay 0 if never set.
     */
    private int pageNum;
    private int pageSize;
    /**
     * moments, toUserId and topicId are optional extras; the String ones stay null when unset and
     * moments stays 0.
     */
    private int moments;
    private String toUserId;
    private String topicId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setMoments(int moments) {
        this.moments = moments;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
