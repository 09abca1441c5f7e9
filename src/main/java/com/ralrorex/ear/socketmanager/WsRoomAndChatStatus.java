/*
 * Two connection states. Only CONNECT_SUCCESS lets the heartbeat loop send.
 */
package com.ralrorex.ear.socketmanager;

/**
 * 房间/聊天 socket 的连接状态
 */
public enum WsRoomAndChatStatus {
    CONNECT_SUCCESS,
    CONNECT_FAIL
}
