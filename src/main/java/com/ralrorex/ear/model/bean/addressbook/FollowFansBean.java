/*
 * One user row in follow or fans lists: avatar, nickname, sex and follow flag.
 */
package com.ralrorex.ear.model.bean.addressbook;

/**
 * 关注/粉丝列表的一项
 */
public class FollowFansBean {
    public String userId;
    public String nickName;
    public String thumbIconUrl;
    public int sex;
    /**
     * 我是否已关注 TA：1 是
     */
    public int isFollow;
}
