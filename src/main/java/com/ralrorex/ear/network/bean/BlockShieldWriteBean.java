/*
 * Request payload for the block or shield action: the acting user, the target user, and an int
 * rating that stays 0 unless set.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 屏蔽/拉黑动态
 */
public class BlockShieldWriteBean {
    private String userId;
    private String toUserId;
    private int rating;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
