package com.ralrorex.ear.model.bean.room;

/**
 * Holds a seat's id, its user, a seconds count and a battle status.
 */
public class SeatBean {
    public int seatId;
    public int userId;
    public long seconds;
    public int battleStatus;
}
