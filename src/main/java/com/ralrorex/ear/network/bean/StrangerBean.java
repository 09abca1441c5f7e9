/*
 * Holds another user's profile as read-only fields, with nested HeartVoice, PlayStatus and
 * background image objects. Only the follow and friend flags have setters, so those two can be
 * updated in place without reloading the whole bean.
 */
package com.ralrorex.ear.network.bean;

import java.util.List;

/**
 * 他人主页资料
 */
public class StrangerBean {
    private int userId;
    private String nickName;
    private String remark;
    private String thumbIconUrl;
    private String iconUrl;
    private String iconFrame;
    private int sex;
    private int role;
    private int vip;
    private int level;
    private int wealthLevel;
    private int charmLevel;
    private int charm;
    private int isFollow;
    private int isFriend;
    private HeartVoice heartVoice;
    private PlayStatus playStatus;
    /**
     * BackgroundListBean is also used by UserBaseInfoBean, so changing its shape affects both
     * profile beans.
     */
    private List<BackgroundListBean> backgroundList;
    /**
     * 生日 yyyy-MM-dd、个性签名
     */
    private String birth;
    private String sign;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconFrame() {
        return iconFrame;
    }

    public int getSex() {
        return sex;
    }

    public int getRole() {
        return role;
    }

    public int getVip() {
        return vip;
    }

    public int getLevel() {
        return level;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getCharm() {
        return charm;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * One of only two setters; every other field is read-only from outside the class.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public HeartVoice getHeartVoice() {
        return heartVoice;
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * Returned as the raw string; no date parsing or format check happens here.
     */
    public String getBirth() {
        return birth;
    }

    public String getSign() {
        return sign;
    }

    public List<BackgroundListBean> getBackgroundList() {
        return backgroundList;
    }

    /**
     * 心声
     */
    public static class HeartVoice {
        public String fileUrl;
        public int duration;
    }

    /**
     * 正在玩的房间/游戏
     */
    public static class PlayStatus {
        /**
         * roomId is an int here, while the room write beans in this package carry roomId as a
         * String.
         */
        public int roomId;
        public String gameCode;
        public String gameName;
    }

    /**
     * 主页背景
     */
    public static class BackgroundListBean {
        private String backgroundUrl;

        public String getBackgroundUrl() {
            return backgroundUrl;
        }
    }
}
