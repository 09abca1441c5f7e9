/*
 * Plain holder pairing an emoji name with its animation URL.
 */
package com.ralrorex.ear.network.bean;

/**
 * 聊天表情
 */
public class ChatEnjoyBean {
    public String emName;
    public String animUrl;
}
