/*
 * Holds a user's details, read through getters: nickname, icon, frame, sex, level, role, birth,
 * sign, background images and diamond balance. teenModel is the exception, since it can only be
 * set and is never read back here.
 */
package com.ralrorex.ear.network.bean;

import java.util.List;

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
     * 生日 yyyy-MM-dd、个性签名、照片（编辑资料页用）
     */
    private String birth;
    private String sign;
    /**
     * Uses StrangerBean.BackgroundListBean, so background entries have one shape across both
     * profile beans.
     */
    private List<StrangerBean.BackgroundListBean> backgroundList;
    /**
     * 钻石余额
     */
    private long diamond;

    /**
     * diamond is a long, so balances beyond the int range fit.
     */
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

    public String getBirth() {
        return birth;
    }

    public String getSign() {
        return sign;
    }

    public List<StrangerBean.BackgroundListBean> getBackgroundList() {
        return backgroundList;
    }

    public void setTeenModel(int teenModel) {
        this.teenModel = teenModel;
    }
}
