/*
 * Hot chat event with a type, an avatar URL and a message. The constructor copies its arguments
 * unchanged.
 */
package com.ralrorex.ear.model.bean.main;

/**
 * 热聊（socket 推送，作为 EventBus 事件）
 */
public class HotChatRoom {
    public int type;
    public String thumbIconURL;
    public String message;

    public HotChatRoom(int type, String thumbIconURL, String message) {
        this.type = type;
        this.thumbIconURL = thumbIconURL;
        this.message = message;
    }
}
