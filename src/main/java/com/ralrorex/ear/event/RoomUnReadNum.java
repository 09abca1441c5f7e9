/*
 * Holds one int count passed at construction; no range is enforced.
 */
package com.ralrorex.ear.event;

public class RoomUnReadNum {
    public int num;

    public RoomUnReadNum(int num) {
        this.num = num;
    }
}
