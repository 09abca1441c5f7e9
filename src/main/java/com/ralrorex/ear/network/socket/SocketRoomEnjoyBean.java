/*
 * Serializable holder for one room face or dice event, with full getters and setters. faceType and
 * resultIndex are ints that read 0 when never set, so a sent 0 cannot be told apart from a missing
 * value.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 房间表情/摇骰子；faceType 为表情类型，resultIndex 为游戏结果
 */
public class SocketRoomEnjoyBean implements Serializable {
    private String userId;
    private String roomId;
    private int faceType;
    private int resultIndex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public int getResultIndex() {
        return resultIndex;
    }

    public void setResultIndex(int resultIndex) {
        this.resultIndex = resultIndex;
    }
}
