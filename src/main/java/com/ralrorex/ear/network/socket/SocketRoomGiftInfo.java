/*
 * One gift from a drift bottle, set entirely by the constructor; giftNum is a long count, and the
 * URL and name are stored as given.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 漂流瓶开出的礼物
 */
public class SocketRoomGiftInfo implements Serializable {
    public long giftNum;
    public String giftURL;
    public String giftName;

    public SocketRoomGiftInfo(long giftNum, String giftURL, String giftName) {
        this.giftNum = giftNum;
        this.giftURL = giftURL;
        this.giftName = giftName;
    }
}
