/*
 * Holds the outcome of entering a chat over the socket. It carries the conversation's group and
 * target ids, relationship and mute flags, and the profiles of the users involved. Most fields
 * have setters only, so they can be filled in but read back only through getTargetId,
 * getIsGuildMember and getUserInfo. Being Serializable, it and its nested user beans can be passed
 * as one object.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;
import java.util.List;

/**
 * 进入聊天的结果：会话信息和双方的资料
 */
public class SocketChatEnterBean implements Serializable {
    private int result;
    private String groupId;
    private int isFriend;
    private int isBlacklist;
    private int sort;
    private String targetId;
    private String bulletin;
    private int system;
    private String about;
    private int isMute;
    private int isGuildMember;
    /**
     * Profiles of the chat's participants. The list is stored by reference, and this class does
     * not check it for null or for an expected size.
     */
    private List<ESUserInfoBean> userInfo;

    public void setResult(int result) {
        this.result = result;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsBlacklist(int isBlacklist) {
        this.isBlacklist = isBlacklist;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getIsGuildMember() {
        return isGuildMember;
    }

    public void setIsGuildMember(int isGuildMember) {
        this.isGuildMember = isGuildMember;
    }

    public List<ESUserInfoBean> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<ESUserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Holds one participant's profile in the chat. Only userId, alias and iconURL can be read
     * back; the frame fields and role have setters only.
     */
    public static class ESUserInfoBean implements Serializable {
        private String userId;
        private String alias;
        private String iconURL;
        private String iconFrame;
        private String chatFrame;
        private String chatFrameAttribute;
        /**
         * A plain int that this class never reads; its meaning comes from whoever sets it.
         */
        private int role;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getIconURL() {
            return iconURL;
        }

        public void setIconURL(String iconURL) {
            this.iconURL = iconURL;
        }

        public void setIconFrame(String iconFrame) {
            this.iconFrame = iconFrame;
        }

        public void setChatFrame(String chatFrame) {
            this.chatFrame = chatFrame;
        }

        public void setChatFrameAttribute(String chatFrameAttribute) {
            this.chatFrameAttribute = chatFrameAttribute;
        }

        public void setRole(int role) {
            this.role = role;
        }
    }
}
