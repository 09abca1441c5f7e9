/*
 * Request parameters for removing a friend: the acting user id and the friend id, both strings set
 * through setters.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 删除好友
 */
public class DeleteFriendWriteBean {
    private String userId;
    private String friendId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
}
