package com.ralrorex.ear.model.bean.room;

/**
 * Describes one seat state: its occupant's profile, the lock and ban flags, frame and ripple
 * images, charm and gameStatus. seatId and userId are strings here.
 */
public class MicStatus {
    public int role;
    public String seatId;
    public String userId;
    public int vip;
    public int sex;
    public boolean select;
    public String nickName;
    public int isLock;
    public int isBanMic;
    public String thumbIconUrl;
    public String iconFrame;
    public String rippleURL;
    public int charm;
    public int gameStatus;
}
