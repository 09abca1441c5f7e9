/*
 * Request parameter holding the target id whose chat settings are fetched; it can be both set and
 * read back.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 获取聊天设置
 */
public class GetChatSetWriteBean {
    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
