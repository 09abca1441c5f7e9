/*
 * One companion skill of a user, with the fields shown on a skill card. Note that duration holds
 * seconds as a String, so parse it before doing arithmetic.
 */
package com.ralrorex.ear.model.bean.user;

/**
 * 陪玩技能
 */
public class AuthPlayInfo {
    /**
     * 技能记录 id（修改技能介绍时用）
     */
    public int id;
    public int userId;
    /**
     * 1 接单中，0 暂停接单
     */
    public int skillStatus;
    public String skillDescribe;
    public int skillType;
    public String skillName;
    public String nickName;
    public String thumbIconUrl;
    public String homeImgUrl;
    public int age;
    /**
     * 1 在线
     */
    public int online;
    public int price;
    public int receiverOrderNum;
    public String voiceUrl;
    /**
     * 语音秒数
     */
    public String duration;
}
