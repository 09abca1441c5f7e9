/*
 * Request payload naming the user and the targetId whose chat history with that user is to be
 * cleared.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 清空聊天记录
 */
public class ChatClearWriteBean {
    private String userId;
    private String targetId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
