/*
 * The affected user is named by both the long targetUserId and the display string targetNickName.
 * There is no constructor, so fields start at 0 or null.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 设置房间管理员通知；type 1 设置 2 取消
 */
public class SocketRoomManagerSet implements Serializable {
    public long roomId;
    public int type;
    public int role;
    public long targetUserId;
    public String targetNickName;
}
