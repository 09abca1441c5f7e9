package com.ralrorex.ear.model.bean.room;

/**
 * Describes a room emote: its id, price and type, and separate move, end and static animation
 * strings for the left and right directions.
 */
public class RoomAction {
    public int emId;
    public int priceType;
    public int emPrice;
    public String emUrl;
    public String moveAnimToRight;
    public String endAnimToRight;
    public String staticToRight;
    public String emName;
    public String moveAnimToLeft;
    public String endAnimToLeft;
    public String staticToLeft;
}
