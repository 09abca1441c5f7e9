package com.ralrorex.ear.network.bean;

/**
 * @desc : 添加/删除房间管理员
 */
public class RoomManagerAddDeleteWriteBean {
}
