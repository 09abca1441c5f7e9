/*
 * Public-field seat snapshot for a game room. Unlike most beans here it does not implement
 * Serializable, so Java serialization of it would fail.
 */
package com.ralrorex.ear.network.socket;

import com.ralrorex.ear.model.bean.room.MicStatus;

import java.util.List;

/**
 * 游戏房座位状态
 */
public class SocketRoomGameSeat {
    public long roomId;
    public long masterId;
    public long captain;
    public int player;
    public List<MicStatus> mMicStatusList;
}
