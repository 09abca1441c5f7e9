package com.ralrorex.ear.model.bean.room;

/**
 * Holds an invite request's room, title, cover and sort, an invite id array and a nullable
 * gameCode.
 */
public class SendInvateWrite {
    public int userId;
    public int roomId;
    public Integer gameCode;
    public int sort;
    public String title;
    public String cover;
    public int[] inviteList;
}
