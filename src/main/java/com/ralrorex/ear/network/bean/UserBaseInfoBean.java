package com.ralrorex.ear.network.bean;

/**
 * 用户详情
 */
public class UserBaseInfoBean {
    private String nickName;
    private String thumbIconUrl;
    private String iconFrame;
    private int sex;
    private int level;
    private int role;
    private int teenModel;
    /**
     * 钻石余额
     */
    private long diamond;

    public long getDiamond() {
        return diamond;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public String getIconFrame() {
        return iconFrame;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getRole() {
        return role;
    }

    public void setTeenModel(int teenModel) {
        this.teenModel = teenModel;
    }
}
