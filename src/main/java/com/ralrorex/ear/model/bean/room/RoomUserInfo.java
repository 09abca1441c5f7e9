/*
 * Profile of one user as seen inside a room, parsed from JSON by HttpResponseRoomUserInfo; most
 * fields are public, but seatId, isBanMic and isBanned are private and read only through getters.
 */
package com.ralrorex.ear.model.bean.room;

/**
 * 房间内的用户资料
 */
public class RoomUserInfo {
    public String userId;
    /**
     * The private fields have no setters or constructor, so they get values only through
     * reflection-based JSON parsing.
     */
    private int seatId;
    public String nickName;
    public String thumbIconUrl;
    public int sex;
    public int role;
    public int isOnSeat;
    public int isInRoom;
    private int isBanMic;
    /**
     * Nested JSON object, not an int; it stays null when the payload omits it.
     */
    private IsBanned isBanned;
    public int vip;
    public int level;
    public int wealthLevel;
    public int charmLevel;
    public int charm;
    public int fansNum;
    public int isFollow;
    public int prettyId;
    public String signature;
    public String[] badgeList;

    public String getUserId() {
        return userId;
    }

    public int getSeatId() {
        return seatId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getRole() {
        return role;
    }

    public int getIsOnSeat() {
        return isOnSeat;
    }

    public int getIsBanMic() {
        return isBanMic;
    }

    /**
     * May return null, so check it before calling getIsBanned() on the result.
     */
    public IsBanned getIsBanned() {
        return isBanned;
    }

    /**
     * 禁言状态
     */
    public static class IsBanned {
        private int isBanned;

        public int getIsBanned() {
            return isBanned;
        }
    }
}
