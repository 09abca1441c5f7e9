/*
 * Request body for giving or cancelling a like on a post or a comment; the caller fills it through
 * setters, and giveOrCancel is the only field that can also be read back.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 点赞/取消点赞（type 0 动态，1 评论）
 */
public class LikeWriteBean {
    private String userId;
    private int toUserId;
    private String postId;
    /**
     * Unset int fields keep Java's default 0, so a like on a post (type 0) carries commentId 0
     * unless it is set.
     */
    private int commentId;
    private int type;
    private int giveOrCancel;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGiveOrCancel() {
        return giveOrCancel;
    }

    public void setGiveOrCancel(int giveOrCancel) {
        this.giveOrCancel = giveOrCancel;
    }
}
