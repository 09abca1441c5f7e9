package com.ralrorex.ear.model.bean.room;

/**
 * Holds a room's guard data: the current guard as a GuardUserBean, plus a page of guard users.
 */
public class GuardBean {
    public int liveId;
    public int roomId;
    public int guardNum;
    public int validStatus;
    public GuardUserBean nowGuard;
    public GuardUserBeanPage pageInfo;
}
