package com.ralrorex.ear.model.bean.room;

/**
 * One PK participant's profile data plus a poll count.
 */
public class PkUser {
    public int userId;
    public String nickName;
    public String thumbIconUrl;
    public int sex;
    public int poll;
}
