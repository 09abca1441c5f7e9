package com.ralrorex.ear.network.bean;

/**
 * @desc : 房间关系（黑名单等）
 */
public class RoomRelationWriteBean {
}
