/*
 * Holds one incoming chat message as read from the socket, with plain private fields and
 * accessors. ChatManager reads sort, groupId and userId to decide whether the message belongs to
 * the open chat, then copies the id, type, text, time, emoji, image and voice data into a chat
 * history item. Several fields, such as recordId, messageSort, the sender details and the video
 * and invite details, have only setters here. The class and all of its nested bean classes
 * implement Serializable, so Java serialization of the whole object works as long as the imported
 * field types support it too.
 */
package com.ralrorex.ear.network.socket;

import com.ralrorex.ear.network.bean.ActivityInfo;
import com.ralrorex.ear.network.bean.EmojiInfoBean;
import com.ralrorex.ear.network.bean.VoiceInvite;

import java.io.Serializable;

/**
 * 收到的聊天消息；messageType 0 文字，1 表情，2 图片，3 语音
 */
public class SocketChatReceiverBean implements Serializable {
    /**
     * Message kind; ChatManager treats 2 and 4 as group messages and any other value as private.
     */
    private int sort;
    /**
     * Group id as a number; ChatManager compares its decimal text with the chat target id, so 8801
     * matches "8801".
     */
    private long groupId;
    private long recordId;
    /**
     * Sender id kept as text; an empty value marks a chat tip message with no sender, and
     * ChatManager parses non-empty values to int.
     */
    private String userId;
    /**
     * Copied unchanged into the history item.
     */
    private String messageId;
    private int messageSort;
    /**
     * One of the codes listed in the class comment.
     */
    private int messageType;
    private String message;
    private int isAction;
    /**
     * Kept as a string and passed on without parsing.
     */
    private String createTime;
    private String tipsMessage;
    /**
     * Sender's display details; only a setter exists here and ChatManager does not copy them into
     * the history item.
     */
    private ESUserInfoBean messsageOwner;
    /**
     * Null when the message has no image; ChatManager checks for null before copying.
     */
    private ESImageInfoBean imageInfo;
    private ESVideoInfoBean videoInfo;
    /**
     * Null when the message has no voice; ChatManager checks for null before copying.
     */
    private ESVoiceInfoBean voiceInfo;
    private ESInviteInfoBean inviteInfo;
    /**
     * Handed straight to the history item's setEmojiInfo, with no null check, so a null value goes
     * through as null.
     */
    private EmojiInfoBean emojiInfoBean;
    private VoiceInvite voiceInvite;
    private ActivityInfo activityInfo;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns the raw long; callers that compare it with string ids have to convert it.
     */
    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    /**
     * May be empty or non-numeric; ChatManager handles both when parsing.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageSort(int messageSort) {
        this.messageSort = messageSort;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIsAction(int isAction) {
        this.isAction = isAction;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTipsMessage(String tipsMessage) {
        this.tipsMessage = tipsMessage;
    }

    public void setMesssageOwner(ESUserInfoBean messsageOwner) {
        this.messsageOwner = messsageOwner;
    }

    public ESImageInfoBean getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ESImageInfoBean imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setVideoInfo(ESVideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ESVoiceInfoBean getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(ESVoiceInfoBean voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public void setInviteInfo(ESInviteInfoBean inviteInfo) {
        this.inviteInfo = inviteInfo;
    }

    public EmojiInfoBean getEmojiInfoBean() {
        return emojiInfoBean;
    }

    public void setEmojiInfoBean(EmojiInfoBean emojiInfoBean) {
        this.emojiInfoBean = emojiInfoBean;
    }

    public void setVoiceInvite(VoiceInvite voiceInvite) {
        this.voiceInvite = voiceInvite;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    /**
     * Public fields with no accessors, read and written directly.
     */
    public static class ESUserInfoBean implements Serializable {
        public String alias;
        public String iconURL;
        public String iconFrame;
        public String chatFrame;
        public String chatFrameAttribute;
    }

    /**
     * Image attachment; width and height are ints, and ChatManager copies them along with the URL
     * and litimg values.
     */
    public static class ESImageInfoBean implements Serializable {
        private int width;
        private int height;
        /**
         * imageFile and imageExt have only setters and are not carried into the history item.
         */
        private String imageFile;
        private String imageExt;
        private String imageURL;
        private String litimg;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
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

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public String getLitimg() {
            return litimg;
        }

        public void setLitimg(String litimg) {
            this.litimg = litimg;
        }
    }

    /**
     * Video attachment with its cover image details; this class has setters only.
     */
    public static class ESVideoInfoBean implements Serializable {
        private String videoURL;
        private String videoFile;
        private String videoExt;
        private String coverURL;
        private String coverFile;
        private String coverExt;
        private int duration;
        private int width;
        private int height;

        public void setVideoURL(String videoURL) {
            this.videoURL = videoURL;
        }

        public void setVideoFile(String videoFile) {
            this.videoFile = videoFile;
        }

        public void setVideoExt(String videoExt) {
            this.videoExt = videoExt;
        }

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }

        public void setCoverFile(String coverFile) {
            this.coverFile = coverFile;
        }

        public void setCoverExt(String coverExt) {
            this.coverExt = coverExt;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Voice attachment; ChatManager reads only voiceURL and duration.
     */
    public static class ESVoiceInfoBean implements Serializable {
        private String voiceURL;
        private String voiceFile;
        private String voiceExt;
        /**
         * An int passed on as is; no unit is fixed here.
         */
        private int duration;

        public String getVoiceURL() {
            return voiceURL;
        }

        public void setVoiceURL(String voiceURL) {
            this.voiceURL = voiceURL;
        }

        public void setVoiceFile(String voiceFile) {
            this.voiceFile = voiceFile;
        }

        public void setVoiceExt(String voiceExt) {
            this.voiceExt = voiceExt;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    /**
     * Invite details, with setters only.
     */
    public static class ESInviteInfoBean implements Serializable {
        private int gameCode;
        private int roomId;
        private String inviteTitle;
        private String inviteImageURL;
        private int inviteStatus;
        private int acceptStatus;
        /**
         * A separate sort from the message's own sort field; ChatManager's group check reads only
         * the outer one.
         */
        private int sort;

        public void setGameCode(int gameCode) {
            this.gameCode = gameCode;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setInviteTitle(String inviteTitle) {
            this.inviteTitle = inviteTitle;
        }

        public void setInviteImageURL(String inviteImageURL) {
            this.inviteImageURL = inviteImageURL;
        }

        public void setInviteStatus(int inviteStatus) {
            this.inviteStatus = inviteStatus;
        }

        public void setAcceptStatus(int acceptStatus) {
            this.acceptStatus = acceptStatus;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
