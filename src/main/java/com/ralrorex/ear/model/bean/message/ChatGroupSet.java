package com.ralrorex.ear.model.bean.message;

/**
 * 群设置
 */
public class ChatGroupSet {
}
