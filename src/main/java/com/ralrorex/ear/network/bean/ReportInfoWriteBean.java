/*
 * Report request naming the reporter, the target user or post id and its kind, a cause id and
 * free-text content; it is filled through setters only.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 举报
 */
public class ReportInfoWriteBean {
    private int userId;
    /**
     * 被举报的用户 id 或动态 id
     */
    private String targetId;
    /**
     * REPORT_USER 举报用户，REPORT_POST 举报动态
     */
    private String type;
    /**
     * causeId defaults to 0 and content to null when they are not set.
     */
    private int causeId;
    private String content;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCauseId(int causeId) {
        this.causeId = causeId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
