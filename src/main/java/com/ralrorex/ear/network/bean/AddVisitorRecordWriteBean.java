/*
 * Request payload naming the visiting user and the visited user. It has setters only, and any id
 * left unset stays null.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 记录访客
 */
public class AddVisitorRecordWriteBean {
    private String userId;
    private String toUserId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
