/*
 * Request body pairing a user id with the ids of the rooms to follow.
 */
package com.ralrorex.ear.model.bean.room.request;

/**
 * @desc : 关注房间
 */
public class HttpRequestFollow {
    public int userId;
    public int[] roomIds;

    public HttpRequestFollow(int userId, int[] roomIds) {
        this.userId = userId;
        this.roomIds = roomIds;
    }
}
