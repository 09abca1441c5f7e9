package com.ralrorex.ear.model.bean.room;

/**
 * Describes a gift sent by a user and the gift it opened; the prices and counts are held as
 * strings.
 */
public class GiftLucky {
    public int userId;
    public String nickName;
    public String giftUrl;
    public String giftName;
    public int giftId;
    public String giftPrice;
    public String openGift;
    public String openGiftNum;
    public String openGiftUrl;
}
