package com.ralrorex.ear.model.bean.room;

/**
 * Description : 守护用户信息
 */
public class GuardUserBean {
    public int userId; //用户id
    public String nickName;
    public String thumbIconUrl;
    public int sex; //性别
    public int level; //等级
    public int guardLevel; //守护等级
    /**
     * With no defaults set, an unassigned validAction reads as 0, which means expired.
     */
    public int validAction; //是否有效  0 过期   1 有效
    public int vip; //是否vip
}
