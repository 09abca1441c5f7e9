package com.ralrorex.ear.network.bean;

/**
 * 房间活动入口
 */
public class RoomActivityDisplay {
}
