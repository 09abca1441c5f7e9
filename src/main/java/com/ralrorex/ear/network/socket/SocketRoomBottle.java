/*
 * Serializable broadcast about a room drift bottle, filled in one step by an eleven-argument
 * constructor whose parameter order matches the field order.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;
import java.util.List;

/**
 * 房间漂流瓶广播
 */
public class SocketRoomBottle implements Serializable {
    public long roomId;
    public long userId;
    public int sex;
    public int type;
    public String nickName;
    public String iconURL;
    public int luckDrawNum;
    public List<SocketRoomGiftInfo> giftInfo;
    public String notice;
    public int color;
    public int minLevel;

    public SocketRoomBottle(long roomId, long userId, int sex, int type, String nickName, String iconURL, int luckDrawNum,
                            List<SocketRoomGiftInfo> giftInfo, String notice, int color, int minLevel) {
        this.roomId = roomId;
        this.userId = userId;
        this.sex = sex;
        this.type = type;
        this.nickName = nickName;
        this.iconURL = iconURL;
        this.luckDrawNum = luckDrawNum;
        // This stores the caller's list itself, not a copy, so later changes to that list are
        // visible here; a null list stays null, and serialization needs the list implementation to
        // be Serializable.
        this.giftInfo = giftInfo;
        this.notice = notice;
        this.color = color;
        this.minLevel = minLevel;
    }
}
