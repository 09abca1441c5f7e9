/*
 * Plain serializable bean with public fields and no logic. Java serialization of it needs every
 * field type to be serializable, and ESRoomUserInfo is.
 */
package com.module.tools.im.chat_room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物动画：房间内送礼（senders/receivers）和全服通知（from/to）共用
 */
public class PresentAnimationInfo implements Serializable {
    public long roomId;
    public int type;
    public String giftName;
    public String giftURL;
    public long giftNum;
    public long giftPrice;
    public String dynamicPicture;
    /**
     * 连送标记，同一标记的礼物累计显示数量
     */
    public String continuousFlag;
    /**
     * 公屏显示的累计数量，-1 表示还未计算
     */
    public int againNum = -1;
    public String boxAnimation;
    public String boxName;
    public String activityMsg;
    public int borderLevel;
    public int gameId;
    /**
     * A single sender object but a list of receivers, so one gift event can name several
     * recipients.
     */
    public ESRoomUserInfo senders;
    public List<ESRoomUserInfo> receivers;
    public long fromUserId;
    public String fromNickName;
    public String fromIconURL;
    public long toUserId;
    public String toNickName;
    public String toIconURL;
}
