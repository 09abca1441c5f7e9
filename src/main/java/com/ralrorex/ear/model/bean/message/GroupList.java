package com.ralrorex.ear.model.bean.message;

/**
 * 群列表的一项
 */
public class GroupList {
}
