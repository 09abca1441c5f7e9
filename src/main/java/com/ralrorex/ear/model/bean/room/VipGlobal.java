package com.ralrorex.ear.model.bean.room;

/**
 * Holds a VIP user's level, avatar URL, id, nickname and a name.
 */
public class VipGlobal {

    public int vip;
    public String thumbIconURL;
    public int userId;
    public String nickName;
    public String name;
}
