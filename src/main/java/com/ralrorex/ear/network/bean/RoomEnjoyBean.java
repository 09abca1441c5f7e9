/*
 * Read-only holder for one room emoji value, the enjoy string.
 */
package com.ralrorex.ear.network.bean;

/**
 * 房间表情
 */
public class RoomEnjoyBean {
    private String enjoy;

    public String getEnjoy() {
        return enjoy;
    }
}
