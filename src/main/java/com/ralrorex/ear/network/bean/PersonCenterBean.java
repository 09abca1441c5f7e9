/*
 * Profile snapshot for the personal center: identity and avatars, level and vip, wealth and charm
 * levels, a prettyId, follow and fan counts, and three currency balances. Identity, avatars, sex,
 * level and vip have setters, so they can be changed in place; the rest is read-only once filled.
 */
package com.ralrorex.ear.network.bean;

/**
 * 个人中心
 */
public class PersonCenterBean {
    private int userId;
    private String nickName;
    /**
     * Two avatar URLs are kept, thumbIconUrl and iconUrl, each with its own setter, so updating
     * one leaves the other unchanged.
     */
    private String thumbIconUrl;
    private String iconUrl;
    private String iconFrame;
    private int sex;
    private int level;
    private int vip;
    /**
     * From here on, fields have getters only, so levels, counts and balances cannot be edited
     * through this class.
     */
    private int wealthLevel;
    private int charmLevel;
    private int prettyId;
    private int followNum;
    private int fansNum;
    /**
     * Balances are long, so values beyond the int limit of about 2.1 billion still fit.
     */
    private long gold;
    private long diamond;
    private long beansCoin;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public void setThumbIconUrl(String thumbIconUrl) {
        this.thumbIconUrl = thumbIconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconFrame() {
        return iconFrame;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getPrettyId() {
        return prettyId;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public long getGold() {
        return gold;
    }

    public long getDiamond() {
        return diamond;
    }

    public long getBeansCoin() {
        return beansCoin;
    }
}
