/*
 * Carries the display data for one wheel animation: the user's id, icon and nickname, and the
 * gift's count, image URL and name.
 */
package com.ralrorex.ear.model.bean.room;

import java.io.Serializable;

public class WheelAnimationInfo implements Serializable {
    public long userId;
    public String iconURL;
    public String nickName;
    public long giftNum;
    public String giftURL;
    public String giftName;

    /**
     * Copies all six arguments directly into the public fields without validation.
     */
    public WheelAnimationInfo(long userId, String iconURL, String nickName, long giftNum, String giftURL, String giftName) {
        this.userId = userId;
        this.iconURL = iconURL;
        this.nickName = nickName;
        this.giftNum = giftNum;
        this.giftURL = giftURL;
        this.giftName = giftName;
    }
}
