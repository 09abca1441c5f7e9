/*
 * Carries the display data for one bottle animation: the user, the gift and its count, a notice, a
 * minimum level, or a single content string.
 */
package com.ralrorex.ear.model.bean.room;

import java.io.Serializable;

public class BottleAnimationInfo implements Serializable {
    public long userId;
    public String iconURL;
    public String nickName;
    public long giftNum;
    public String giftURL;
    public String giftName;
    public String notice;
    public int minLevel;
    public String content;

    /**
     * Sets every field except content, which stays null.
     */
    public BottleAnimationInfo(long userId, String iconURL, String nickName, long giftNum, String giftURL, String giftName, String notice, int minLevel) {
        this.userId = userId;
        this.iconURL = iconURL;
        this.nickName = nickName;
        this.giftNum = giftNum;
        this.giftURL = giftURL;
        this.giftName = giftName;
        this.notice = notice;
        this.minLevel = minLevel;
    }

    /**
     * Sets only content; the user and gift fields keep their default 0 and null values.
     */
    public BottleAnimationInfo(String content) {
        this.content = content;
    }
}
