package com.ralrorex.ear.network.bean;

/**
 * @desc : 房间歌单
 */
public class RoomMusicListWriteBean {
}
