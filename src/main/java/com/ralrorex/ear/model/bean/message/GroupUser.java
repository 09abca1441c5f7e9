/*
 * One row of a group member list; the constructor sets only itemType, so every other field starts
 * at 0 or null.
 */
package com.ralrorex.ear.model.bean.message;

/**
 * 群成员
 */
public class GroupUser {
    /**
     * 列表项类型
     */
    public int itemType;
    public int userId;
    public String nickName;
    public String thumbIconUrl;
    public int sex;
    public int level;
    public int flagAuthority;

    public GroupUser(int itemType) {
        this.itemType = itemType;
    }
}
