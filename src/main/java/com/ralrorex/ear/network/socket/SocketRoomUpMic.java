/*
 * Serializable invite to take a mic seat. The six-argument constructor sets every field; seatId
 * names the target seat, and type is a plain int this class never checks.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 主持上麦邀请
 */
public class SocketRoomUpMic implements Serializable {
    public long sendUserId;
    public int sendUserSex;
    public String sendNickName;
    public String thumbIconURL;
    public int seatId;
    public int type;

    public SocketRoomUpMic(long sendUserId, int sendUserSex, String sendNickName, String thumbIconURL, int seatId, int type) {
        this.sendUserId = sendUserId;
        this.sendUserSex = sendUserSex;
        this.sendNickName = sendNickName;
        this.thumbIconURL = thumbIconURL;
        this.seatId = seatId;
        this.type = type;
    }
}
