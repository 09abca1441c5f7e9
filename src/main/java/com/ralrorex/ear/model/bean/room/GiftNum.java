package com.ralrorex.ear.model.bean.room;

/**
 * Holds a gift count option: its id, a description and the count.
 */
public class GiftNum {
    public int id;
    public String describe;
    public int num;
}
