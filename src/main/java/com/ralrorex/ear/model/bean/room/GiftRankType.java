package com.ralrorex.ear.model.bean.room;

/**
 * Identifies a gift in a ranking by id, name and image URL.
 */
public class GiftRankType {
    public int giftId;
    public String giftName;
    public String giftUrl;
}
