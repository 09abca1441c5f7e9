/*
 * Serializable notice of a red packet in a room, filled only through setters; with no getters, the
 * values cannot be read back through this class. An unset rpMethod reads 0, which is not the room
 * value 1.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 房间红包通知；rpMethod 1 为房间红包
 */
public class SocketRoomRedPackageBean implements Serializable {
    private String roomId;
    private String roomName;
    private String rpId;
    private int rpMethod;
    private String sendUserId;
    private String sendNickName;
    private String sendIconURL;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }

    public void setRpMethod(int rpMethod) {
        this.rpMethod = rpMethod;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setSendIconURL(String sendIconURL) {
        this.sendIconURL = sendIconURL;
    }
}
