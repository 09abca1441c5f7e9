/*
 * Plain holder for the three socket frame header values, each stored in a Java type whose width
 * matches its slot; it does no encoding or validation.
 */
package com.ralrorex.ear.network.socket;

/**
 * socket 帧头：int 频道、short 子类型、long 用户 id
 */
public class SocketHeadBean {
    private int channel;
    private short child;
    private long userId;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public short getChild() {
        return child;
    }

    public void setChild(short child) {
        this.child = child;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
