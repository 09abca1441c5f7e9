/*
 * Carries one message for the room's public screen as a serializable bean. Common sender fields
 * such as alias, icon and levels sit beside several optional payload references, and a reader uses
 * messageType to pick which payload to look at. Payloads that were never set stay null.
 * Serializing the whole object requires every non-null payload class, including
 * PresentAnimationInfo and EmojiInfoBean, to be Serializable.
 */
package com.ralrorex.ear.network.socket;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.ralrorex.ear.network.bean.EmojiInfoBean;

import java.io.Serializable;

/**
 * 房间公屏消息；messageType 4 设置管理员，5 进场，6 礼物，83 漂流瓶，其余为聊天消息
 */
public class SocketRoomChatBean implements Serializable {
    /**
     * roomId and userId are Strings here, while SocketRoomBottle and SocketRoomManagerSet use long
     * ids, so moving ids between these beans needs a conversion.
     */
    private String roomId;
    private String userId;
    private String alias;
    private String thumbIconURL;
    private int sex;
    private String message;
    /**
     * As a primitive int, an unset messageType reads as 0. That value is none of the special
     * codes, so such a message falls into the chat case.
     */
    private int messageType;
    private String messageId;
    private int role;
    private int vip;
    private int level;
    private int novice;
    private String nameplate;
    private int pretty;
    private int wealthLevel;
    private int charmLevel;
    /**
     * ImageInfo is this class's own nested type, separate from
     * SocketChatReceiverBean.ESImageInfoBean although the fields match, so the two cannot be
     * assigned to each other.
     */
    private ImageInfo imageInfo;
    private EmojiInfoBean emojiInfo;
    /**
     * The gift payload comes from another module and has both a getter and a setter.
     * socketRoomManagerSet below can only be set from outside and has no getter here.
     */
    private PresentAnimationInfo giftInfo;
    private SocketRoomEnterBean socketRoomEnterBean;
    private SocketRoomBottle socketRoomBottle;
    private SocketRoomManagerSet socketRoomManagerSet;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setThumbIconURL(String thumbIconURL) {
        this.thumbIconURL = thumbIconURL;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNovice(int novice) {
        this.novice = novice;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public void setPretty(int pretty) {
        this.pretty = pretty;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setEmojiInfo(EmojiInfoBean emojiInfo) {
        this.emojiInfo = emojiInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getAlias() {
        return alias;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public EmojiInfoBean getEmojiInfo() {
        return emojiInfo;
    }

    public SocketRoomEnterBean getSocketRoomEnterBean() {
        return socketRoomEnterBean;
    }

    public SocketRoomBottle getSocketRoomBottle() {
        return socketRoomBottle;
    }

    public PresentAnimationInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(PresentAnimationInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setSocketRoomEnterBean(SocketRoomEnterBean socketRoomEnterBean) {
        this.socketRoomEnterBean = socketRoomEnterBean;
    }

    public void setSocketRoomBottle(SocketRoomBottle socketRoomBottle) {
        this.socketRoomBottle = socketRoomBottle;
    }

    public void setSocketRoomManagerSet(SocketRoomManagerSet socketRoomManagerSet) {
        this.socketRoomManagerSet = socketRoomManagerSet;
    }

    /**
     * Image payload with setters only: within this class its values can be written but not read
     * back.
     */
    public static class ImageInfo implements Serializable {
        private int width;
        private int height;
        private String imageFile;
        private String imageExt;
        private String imageURL;
        private String litimg;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImageFile(String imageFile) {
            this.imageFile = imageFile;
        }

        public void setImageExt(String imageExt) {
            this.imageExt = imageExt;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setLitimg(String litimg) {
            this.litimg = litimg;
        }
    }
}
