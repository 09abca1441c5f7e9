/*
 * Shared shape for guild info and guild members: guild id and role plus the member's profile
 * fields.
 */
package com.ralrorex.ear.model.bean.guild;

/**
 * 公会信息 / 公会成员
 */
public class Guild {
    public int guildId;
    public int memberRole;
    /**
     * 退会审批剩余时间（秒）
     */
    public int remainingTime;
    public int userId;
    public String nickName;
    public String thumbIconUrl;
    public int sex;
    public int level;
}
