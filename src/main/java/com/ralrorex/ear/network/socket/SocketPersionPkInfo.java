/*
 * Serializable pair of room id and int status, set together by the constructor; the fields stay
 * public and mutable.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 一对一PK状态
 */
public class SocketPersionPkInfo implements Serializable {
    public long roomId;
    public int status;

    public SocketPersionPkInfo(long roomId, int status) {
        this.roomId = roomId;
        this.status = status;
    }
}
