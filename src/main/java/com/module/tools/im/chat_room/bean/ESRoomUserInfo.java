/*
 * One gift sender or receiver. It is Serializable so that it can travel inside a serialized
 * PresentAnimationInfo.
 */
package com.module.tools.im.chat_room.bean;

import java.io.Serializable;

/**
 * 礼物的送出者/接收者
 */
public class ESRoomUserInfo implements Serializable {
    public long userId;
    public String nickName;
    public String thumbIconURL;
    public int sex;
    /**
     * 接收者收到礼物后的魅力值
     */
    public int charm;

    /**
     * charm keeps its default of 0 here; the five-argument form sets it after chaining to this
     * one.
     */
    public ESRoomUserInfo(long userId, String nickName, String thumbIconURL, int sex) {
        this.userId = userId;
        this.nickName = nickName;
        this.thumbIconURL = thumbIconURL;
        this.sex = sex;
    }

    public ESRoomUserInfo(long userId, String nickName, String thumbIconURL, int sex, int charm) {
        this(userId, nickName, thumbIconURL, sex);
        this.charm = charm;
    }
}
