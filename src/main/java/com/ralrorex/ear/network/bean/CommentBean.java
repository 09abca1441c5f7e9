/*
 * Serializable holder for one comment under a post, with public fields that are read and written
 * directly.
 */
package com.ralrorex.ear.network.bean;

import java.io.Serializable;

/**
 * 动态下的评论
 */
public class CommentBean implements Serializable {
    public String userId;
    public String nickName;
    public String remark;
    public String content;
}
