/*
 * Holds a room's PK round: type, time and the list of PkUser entries.
 */
package com.ralrorex.ear.model.bean.room;

import java.util.List;

public class PkData {
    public int roomId;
    public int type;
    public int time;
    public List<PkUser> list;
}
