package com.ralrorex.ear.model.bean.room;

/**
 * Holds a token, app ID, channel id and timestamp; userId is private and has no accessor here.
 */
public class RoomAgoraToken {
    public String token;
    public String appID;
    public String channelId;
    public long timestamp;
    private String userId;
}
