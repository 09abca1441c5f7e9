/*
 * Outcome of sending one chat message: a result code, record id, message id and error text, all
 * set once by the constructor.
 */
package com.ralrorex.ear.model.bean.message;

/**
 * 发送聊天消息的结果
 */
public class MessageResult {
    public int result;
    public long recordId;
    public String messageId;
    public String error;

    public MessageResult(int result, long recordId, String messageId, String error) {
        this.result = result;
        this.recordId = recordId;
        this.messageId = messageId;
        this.error = error;
    }
}
