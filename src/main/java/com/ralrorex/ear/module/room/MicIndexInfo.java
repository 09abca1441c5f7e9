/*
 * A plain holder for a list of seat statuses; callers read and write the public field directly.
 */
package com.ralrorex.ear.module.room;

import com.ralrorex.ear.model.bean.room.MicStatus;

import java.util.List;

/**
 * 麦位列表（NewRoomManager.getMicIndexInfo 返回，statusList 即当前的麦位状态列表）
 */
public class MicIndexInfo {
    public List<MicStatus> statusList;
}
