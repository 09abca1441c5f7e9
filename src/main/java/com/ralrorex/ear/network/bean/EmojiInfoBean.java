/*
 * Public-field holder for an emoji message's name and animation URL, attached to chat record rows.
 */
package com.ralrorex.ear.network.bean;

/**
 * 表情消息
 */
public class EmojiInfoBean {
    public String emName;
    public String animURL;
}
