package com.ralrorex.ear.model.bean.room;

/**
 * Holds a reward's count, picture, product name, code and a life value.
 */
public class RedPacketBean {
    public int number;
    public String picUrl;
    public String productName;
    public String rewardCode;
    public int life;
}
