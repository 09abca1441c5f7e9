/*
 * Request to set the remark a user shows for a friend: userId, friendId and the remark text, all
 * strings, filled only through setters.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 修改备注
 */
public class ModifyNicknameWriteBean {
    private String userId;
    private String friendId;
    private String remark;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
