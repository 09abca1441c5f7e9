package com.ralrorex.ear.model.bean.room;

/**
 * Holds a user id and a status that is a boxed Integer, so it can be null.
 */
public class ReportMsg {
    public int userId;
    public Integer status;

    public ReportMsg(int userId, int status) {
        this.userId = userId;
        this.status = status;
    }

    /**
     * Leaves status null, not 0, which sets it apart from the two-argument constructor.
     */
    public ReportMsg(int userId) {
        this.userId = userId;
    }
}
