/*
 * Bundles a room id, target user id, relation type and action flag, set once through the
 * constructor and exposed by no getter.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 房间关系（黑名单等），字段同 /voiceApi/room/relation：type 4 踢出（进黑名单），action 1 执行，0 取消
 */
public class RoomRelationWriteBean {
    private String roomId;
    private String targetUserId;
    private int type;
    private int action;

    public RoomRelationWriteBean(String roomId, String targetUserId, int type, int action) {
        this.roomId = roomId;
        this.targetUserId = targetUserId;
        this.type = type;
        this.action = action;
    }
}
