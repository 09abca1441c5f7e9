/*
 * Carries a room id, a target user id and a type code, all fixed at construction; only the type
 * can be read back afterwards.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 添加/删除房间管理员
 */
public class RoomManagerAddDeleteWriteBean {
    private String roomId;
    private String targetUserId;
    /**
     * 1 设为管理员，0 取消管理员
     */
    private int type;

    public RoomManagerAddDeleteWriteBean(String roomId, String targetUserId, int type) {
        this.roomId = roomId;
        this.targetUserId = targetUserId;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
