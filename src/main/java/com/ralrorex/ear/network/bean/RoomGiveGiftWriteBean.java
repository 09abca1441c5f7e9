/*
 * Send-gift request: sender, gift id, room, quantity, knapsackType, the receiving user ids, a
 * continuous flag and a game id. Only userId and giftId can be read back; the other fields are
 * write-only through setters.
 */
package com.ralrorex.ear.network.bean;

import java.util.List;

/**
 * @desc : 送礼
 */
public class RoomGiveGiftWriteBean {
    private String userId;
    private int giftId;
    private String roomId;
    /**
     * giftNum and continuousFlag are Strings, while the counts in RoomGiftListBean are ints, so
     * callers convert them.
     */
    private String giftNum;
    private int knapsackType;
    /**
     * setReceiveUserIds stores the list reference it is given, so later changes the caller makes
     * to that list show up here.
     */
    private List<Integer> receiveUserIds;
    private String continuousFlag;
    private int gameId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setKnapsackType(int knapsackType) {
        this.knapsackType = knapsackType;
    }

    public void setReceiveUserIds(List<Integer> receiveUserIds) {
        this.receiveUserIds = receiveUserIds;
    }

    public void setContinuousFlag(String continuousFlag) {
        this.continuousFlag = continuousFlag;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
