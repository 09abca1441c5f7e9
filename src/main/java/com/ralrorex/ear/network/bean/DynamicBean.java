/*
 * Serializable model of one post in a feed, holding author profile, text, resources, forward data,
 * counters and a few comments. rootPost carries the forwarded original post, while resourceList
 * and commentList hold DynamicResource and CommentBean rows. The nearbyItem and topicItem flags,
 * together with topicDetailBean, let the same type mark placeholder rows in a list.
 */
package com.ralrorex.ear.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态
 */
public class DynamicBean implements Serializable {
    private int id;
    private int userId;
    private String nickName;
    private String remark;
    private String thumbIconUrl;
    private String iconFrame;
    private int sex;
    private int role;
    private int vip;
    private int level;
    private int wealthLevel;
    private int charmLevel;
    private int online;
    private String content;
    private String createTime;
    /**
     * atMap and forwardMap are kept as raw strings with getters and setters; this class does not
     * parse them.
     */
    private String atMap;
    private String forwardMap;
    private List<String> forwardIdList;
    /**
     * DynamicResource and DynamicRootPostBean both implement Serializable, so these parts travel
     * with the post when it is serialized, provided the concrete list type is serializable too.
     */
    private List<DynamicResource> resourceList;
    /**
     * rootId and rootPost are separate fields; nothing in this class compares rootId with
     * rootPost.getId().
     */
    private int rootId;
    private DynamicRootPostBean rootPost;
    /**
     * The four counters and isPraise all have setters, so a listed post can be adjusted in place
     * after a local change while the rest stays as parsed.
     */
    private int praiseNum;
    private int isPraise;
    private int commentNum;
    private int forwardNum;
    private List<CommentBean> commentList;
    private String topicId;
    private String topicName;
    /**
     * Unlike topicId and topicName, which only have getters, this can be attached after parsing
     * through its setter.
     */
    private TopicDetailBean topicDetailBean;
    /**
     * 列表里的附近的人占位项
     */
    private boolean nearbyItem;
    /**
     * 列表里的话题占位项
     */
    private boolean topicItem;

    public int getId() {
        return id;
    }

    /**
     * id, userId, nickName, thumbIconUrl, sex and content have setters, so a post can also be
     * assembled by hand instead of only being parsed.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public void setThumbIconUrl(String thumbIconUrl) {
        this.thumbIconUrl = thumbIconUrl;
    }

    /**
     * iconFrame has a setter but no getter in this class.
     */
    public void setIconFrame(String iconFrame) {
        this.iconFrame = iconFrame;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getRole() {
        return role;
    }

    public int getVip() {
        return vip;
    }

    public int getLevel() {
        return level;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getOnline() {
        return online;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAtMap() {
        return atMap;
    }

    public void setAtMap(String atMap) {
        this.atMap = atMap;
    }

    public String getForwardMap() {
        return forwardMap;
    }

    public void setForwardMap(String forwardMap) {
        this.forwardMap = forwardMap;
    }

    public List<String> getForwardIdList() {
        return forwardIdList;
    }

    public List<DynamicResource> getResourceList() {
        return resourceList;
    }

    public int getRootId() {
        return rootId;
    }

    public DynamicRootPostBean getRootPost() {
        return rootPost;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public TopicDetailBean getTopicDetailBean() {
        return topicDetailBean;
    }

    public void setTopicDetailBean(TopicDetailBean topicDetailBean) {
        this.topicDetailBean = topicDetailBean;
    }

    public boolean isNearbyItem() {
        return nearbyItem;
    }

    /**
     * A boolean field defaults to false, so a post is a normal row unless this setter or the
     * parsed data sets the flag.
     */
    public void setNearbyItem(boolean nearbyItem) {
        this.nearbyItem = nearbyItem;
    }

    public boolean isTopicItem() {
        return topicItem;
    }

    /**
     * Same default-false rule as nearbyItem. Nothing here stops both flags from being true at
     * once, so code reading them decides which one takes effect.
     */
    public void setTopicItem(boolean topicItem) {
        this.topicItem = topicItem;
    }
}
