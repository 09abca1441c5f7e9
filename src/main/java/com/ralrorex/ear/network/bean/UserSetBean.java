/*
 * Holds user settings as int flags. teensModel is the only one with a setter, and the four notice
 * flags are read-only. An unset flag reads 0, which for chatNotice, systemNotice and roomNotice
 * means that channel is off.
 */
package com.ralrorex.ear.network.bean;

/**
 * 用户设置
 */
public class UserSetBean {
    private int teensModel;
    /**
     * 1 不接收任何通知
     */
    private int notReceiveNotice;
    /**
     * 0 关闭私聊通知
     */
    private int chatNotice;
    /**
     * 0 关闭系统通知
     */
    private int systemNotice;
    /**
     * 0 关闭房间/活动通知
     */
    private int roomNotice;

    public int getTeensModel() {
        return teensModel;
    }

    public void setTeensModel(int teensModel) {
        this.teensModel = teensModel;
    }

    public int getNotReceiveNotice() {
        return notReceiveNotice;
    }

    public int getChatNotice() {
        return chatNotice;
    }

    public int getSystemNotice() {
        return systemNotice;
    }

    public int getRoomNotice() {
        return roomNotice;
    }
}
