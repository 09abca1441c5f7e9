/*
 * Request to add or remove one music track in a room: user, room and music ids as strings. There
 * is no action field, so adding and deleting use the same body shape.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 添加/删除房间音乐
 */
public class RoomAddOrDeleteMusicWriteBean {
    private String userId;
    private String roomId;
    private String musicId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
