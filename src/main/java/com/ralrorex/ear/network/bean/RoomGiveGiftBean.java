package com.ralrorex.ear.network.bean;

/**
 * 送礼
 */
public class RoomGiveGiftBean {
    /**
     * 送礼结果
     */
    public static class DataBean {
    }
}
