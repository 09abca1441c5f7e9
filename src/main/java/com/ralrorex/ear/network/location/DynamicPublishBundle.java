/*
 * Carries everything the publish page needs to post or forward a dynamic. This includes the topic,
 * the draft text, the forward chain and mentioned users, the ids of forwarded items, and details
 * of the dynamic being forwarded. The class and its nested map holder are Serializable, so an
 * instance can be passed whole. The map values are typed as Object, and every object placed in
 * them must be serializable too for that to work. The setters store the given references as they
 * are, without copying them.
 */
package com.ralrorex.ear.network.location;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 发布（转发）动态时带给发布页的数据
 */
public class DynamicPublishBundle implements Serializable {
    private String topicId;
    private String topicName;
    private String content;
    /**
     * forwardMap and atMap are both ForwardMapBean, and that class itself contains separate
     * forwardMap and atMap maps, so callers must agree on which of the inner maps they fill.
     */
    private ForwardMapBean forwardMap;
    private ForwardMapBean atMap;
    /**
     * Stored as the very list passed to the setter, so later changes to that list show through
     * this bundle.
     */
    private List<String> forwardIdList;
    private String dynamicId;
    /**
     * Has a setter but no getter, so this value can be set here but not read back.
     */
    private String dynamicUserId;
    private String dynamicPublisherName;
    /**
     * Read through isRootDynamic. It is a plain boolean, so it is false until it is set.
     */
    private boolean rootDynamic;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getContent() {
        return content;
    }

    public ForwardMapBean getForwardMap() {
        return forwardMap;
    }

    public ForwardMapBean getAtMap() {
        return atMap;
    }

    public List<String> getForwardIdList() {
        return forwardIdList;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicPublisherName() {
        return dynamicPublisherName;
    }

    public boolean isRootDynamic() {
        return rootDynamic;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForwardMap(ForwardMapBean forwardMap) {
        this.forwardMap = forwardMap;
    }

    public void setAtMap(ForwardMapBean atMap) {
        this.atMap = atMap;
    }

    public void setForwardIdList(List<String> forwardIdList) {
        this.forwardIdList = forwardIdList;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicUserId(String dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public void setDynamicPublisherName(String dynamicPublisherName) {
        this.dynamicPublisherName = dynamicPublisherName;
    }

    public void setRootDynamic(boolean rootDynamic) {
        this.rootDynamic = rootDynamic;
    }

    /**
     * 转发链和 at 的用户：昵称 -> 用户 id
     */
    public static class ForwardMapBean implements Serializable {
        /**
         * Keyed by nickname with the user id as the value. The values are Object, so code reading
         * them must cast them to whatever type was put in.
         */
        private Map<String, Object> forwardMap;
        private Map<String, Object> atMap;

        public Map<String, Object> getForwardMap() {
            return forwardMap;
        }

        public void setForwardMap(Map<String, Object> forwardMap) {
            this.forwardMap = forwardMap;
        }

        public Map<String, Object> getAtMap() {
            return atMap;
        }

        public void setAtMap(Map<String, Object> atMap) {
            this.atMap = atMap;
        }
    }
}
