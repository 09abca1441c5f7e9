/*
 * Serializable bean describing a user entering a room. It is read on its own and is also held
 * inside SocketRoomChatBean as that message's entry payload. Only alias, thumbIconURL and
 * onlineNum have getters; every other field is set-only in this class.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 进入房间通知（进场消息）
 */
public class SocketRoomEnterBean implements Serializable {
    private String roomId;
    private String userId;
    private String alias;
    private String thumbIconURL;
    private int sex;
    private int role;
    private int vip;
    private int level;
    /**
     * onlineNum is a primitive int, so a count that was never set reads as 0 rather than as
     * unknown.
     */
    private int onlineNum;
    private int novice;
    private String nameplate;
    private String enterEffects;
    private int wealthLevel;
    private int charmLevel;
    private int prettyId;
    /**
     * FloatRoomEnterBean is resolved from this same package without an import. Serializing this
     * bean while floatStyle is non-null requires that class to be Serializable.
     */
    private FloatRoomEnterBean floatStyle;

    public String getAlias() {
        return alias;
    }

    public String getThumbIconURL() {
        return thumbIconURL;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setThumbIconURL(String thumbIconURL) {
        this.thumbIconURL = thumbIconURL;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setNovice(int novice) {
        this.novice = novice;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public void setEnterEffects(String enterEffects) {
        this.enterEffects = enterEffects;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setPrettyId(int prettyId) {
        this.prettyId = prettyId;
    }

    public void setFloatStyle(FloatRoomEnterBean floatStyle) {
        this.floatStyle = floatStyle;
    }
}
