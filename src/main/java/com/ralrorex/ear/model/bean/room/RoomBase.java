package com.ralrorex.ear.model.bean.room;

/**
 * Describes a user's place in a room: ids, the seat and whether the user is on it, the lock state,
 * role and status.
 */
public class RoomBase {
    public int userId;
    public long gameId;
    public String name;
    public int isOnSeat;
    public int roomId;
    public int status;
    public int seatId;
    public int isLock;
    public int role;
}
