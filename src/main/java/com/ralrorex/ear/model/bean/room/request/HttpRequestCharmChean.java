/*
 * Request body naming a room and the users in it whose charm values are cleared.
 */
package com.ralrorex.ear.model.bean.room.request;

/**
 * @desc : 清空魅力值
 */
public class HttpRequestCharmChean {
    public String roomId;
    public String[] userIds;

    public HttpRequestCharmChean(String roomId, String[] userIds) {
        this.roomId = roomId;
        this.userIds = userIds;
    }
}
