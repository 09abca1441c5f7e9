/*
 * Serializable snapshot of one room PK update, built by a single constructor call. teamA and teamB
 * hold the two scores as longs. All fields stay public and can be changed afterward.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 房间PK（两队比分、剩余时间、胜方）
 */
public class SocketPkInfo implements Serializable {
    public int pkStatus;
    public long roomId;
    public long teamA;
    public long teamB;
    public long remainingTime;
    public int teamWinner;

    public SocketPkInfo(int pkStatus, long roomId, long teamA, long teamB, long remainingTime, int teamWinner) {
        this.pkStatus = pkStatus;
        this.roomId = roomId;
        this.teamA = teamA;
        this.teamB = teamB;
        this.remainingTime = remainingTime;
        this.teamWinner = teamWinner;
    }
}
