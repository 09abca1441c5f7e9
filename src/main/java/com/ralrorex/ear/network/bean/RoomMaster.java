/*
 * Holds one room owner's id, nickname, icon URL and sex code; only the user id can be changed
 * after the object is filled.
 */
package com.ralrorex.ear.network.bean;

/**
 * 房主
 */
public class RoomMaster {
    private int userId;
    private String nickName;
    private String thumbIconUrl;
    private int sex;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public int getSex() {
        return sex;
    }
}
