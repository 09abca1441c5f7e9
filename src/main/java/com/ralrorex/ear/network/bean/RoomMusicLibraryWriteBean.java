/*
 * Carries a user id, room id, page number and page size, all fixed by the constructor and never
 * read inside the class.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 音乐库
 */
public class RoomMusicLibraryWriteBean {
    private int userId;
    private String roomId;
    private int pageNum;
    private int pageSize;

    public RoomMusicLibraryWriteBean(int userId, String roomId, int pageNum, int pageSize) {
        this.userId = userId;
        this.roomId = roomId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
