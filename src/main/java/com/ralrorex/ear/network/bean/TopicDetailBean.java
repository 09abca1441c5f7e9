/*
 * Holds one topic's name, image URL, description and join and post counts. It is Serializable, and
 * all its fields are String or int, so the whole object serializes without needing other types.
 */
package com.ralrorex.ear.network.bean;

import java.io.Serializable;

/**
 * 话题详情
 */
public class TopicDetailBean implements Serializable {
    private String topicName;
    private String url;
    private String description;
    private int joinNum;
    private int postNum;

    public String getTopicName() {
        return topicName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public int getPostNum() {
        return postNum;
    }
}
