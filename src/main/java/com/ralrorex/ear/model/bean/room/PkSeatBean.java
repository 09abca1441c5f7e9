/*
 * Holds a room id and the SeatBean entries for its seats.
 */
package com.ralrorex.ear.model.bean.room;

import java.util.List;

public class PkSeatBean {
    public int roomId;
    public List<SeatBean> seatList;
}
