/*
 * Public-field, Serializable banner data: sender and receiver avatars, gift name and count, room
 * id; UserBean is Serializable too, so the whole object serializes.
 */
package com.ralrorex.ear.network.bean;

import java.io.Serializable;

/**
 * 告白横幅
 */
public class LoveBannerBean implements Serializable {
    public UserBean userInfo;
    public UserBean targetInfo;
    public String giftName;
    public int giftNum;
    public String roomId;

    /**
     * 送礼人/收礼人
     */
    public static class UserBean implements Serializable {
        public String thumbIconUrl;
    }
}
