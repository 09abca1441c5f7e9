/*
 * Request to reply to a comment: the author, the user being replied to, the post and comment ids,
 * and the reply text, all as strings set through setters.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 回复评论
 */
public class ReplyCommendWriteBean {
    private String userId;
    /**
     * toUserId and commentId are Strings here, although LikeWriteBean holds the same kinds of ids
     * as ints.
     */
    private String toUserId;
    private String postId;
    private String commentId;
    private String content;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
