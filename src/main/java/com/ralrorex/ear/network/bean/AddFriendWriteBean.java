/*
 * Request payload with setters only: the caller fills in the user id, the friend id and an int
 * type.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 添加好友/关注
 */
public class AddFriendWriteBean {
    private String userId;
    private String friendId;
    /**
     * Stays 0 when setType is never called.
     */
    private int type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
