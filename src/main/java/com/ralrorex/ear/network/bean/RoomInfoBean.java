/*
 * Room details: room type and feature flags, the owner, seat list, name, notice, cover,
 * background, lock and hide flags, theme id, topic, time range, online count, prettyId, follow
 * state and the viewer's role. Several flags are ints, with 1 meaning set. Only isCharm and
 * seatList have setters, so those two can be replaced in place while everything else stays as
 * parsed.
 */
package com.ralrorex.ear.network.bean;

import com.ralrorex.ear.model.bean.room.MicStatus;

import java.util.List;

/**
 * 房间信息
 */
public class RoomInfoBean {
    private int roomType;
    /**
     * isGame, isCharm and drawScreenStatus are ints and default to 0 when absent.
     */
    private int isGame;
    private int isCharm;
    private int drawScreenStatus;
    private RoomMaster roomMaster;
    /**
     * seatList holds MicStatus items; setSeatList replaces the whole list reference rather than
     * editing entries.
     */
    private List<MicStatus> seatList;
    private String roomName;
    private String roomNotice;
    private String roomCover;
    /**
     * 房间背景（图片或 .svga）
     */
    private String roomBg;
    /**
     * roomPwd is returned exactly as held; nothing in this class checks it against isLock.
     */
    private String roomPwd;
    /**
     * 1 加密
     */
    private int isLock;
    /**
     * 房间主题 id
     */
    private int typeId;
    /**
     * 1 隐藏房间
     */
    private int isHide;
    private String topic;
    /**
     * startTime and endTime are plain strings and are not parsed here.
     */
    private String startTime;
    private String endTime;
    private int onlineNum;
    private int prettyId;
    /**
     * 1 已关注
     */
    private int isFollow;
    /**
     * 当前用户在房间的角色：1 房主，2 房管，3 官方
     */
    private int role;

    public int getRoomType() {
        return roomType;
    }

    public int getIsGame() {
        return isGame;
    }

    public int getIsCharm() {
        return isCharm;
    }

    public void setIsCharm(int isCharm) {
        this.isCharm = isCharm;
    }

    public int getDrawScreenStatus() {
        return drawScreenStatus;
    }

    public RoomMaster getRoomMaster() {
        return roomMaster;
    }

    public List<MicStatus> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<MicStatus> seatList) {
        this.seatList = seatList;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNotice() {
        return roomNotice;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getIsHide() {
        return isHide;
    }

    public String getTopic() {
        return topic;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getPrettyId() {
        return prettyId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getRole() {
        return role;
    }
}
