/*
 * Request body naming a group and the one or more members to remove.
 */
package com.ralrorex.ear.model.bean.message.request;

/**
 * @desc : 删除群成员
 */
public class HttpRequestDeteleUser {
    public int groupId;
    public int userId;
    public int[] userIds;
}
