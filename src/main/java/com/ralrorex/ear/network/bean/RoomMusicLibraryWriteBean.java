package com.ralrorex.ear.network.bean;

/**
 * @desc : 音乐库
 */
public class RoomMusicLibraryWriteBean {
}
