/*
 * Response for one page of chat history. getData decrypts the inherited data string unless it
 * starts with { or [, parses it into a DataBean, stores it in dataBean and returns it. Each
 * ListBean is one message, and its messageType says which of the text, emojiInfo, imageInfo or
 * voiceInfo parts applies. Message rows and their image and voice parts have setters, so a message
 * can also be built locally with the same shape as a parsed one.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 聊天记录
 */
public class GetChatRecordBean extends BaseHttpResponse {
    private DataBean dataBean;

    public DataBean getData() {
        // A signature of 0 or an empty data skips parsing, and the last stored DataBean, null on a
        // fresh object, is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                // Data that does not start with { or [ is treated as ciphertext and decrypted,
                // with signature as the first argument.
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // Parsing creates fresh ListBean objects on every call, so messages added to an
            // earlier list are not carried into the new DataBean.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<DataBean>() {
            }.getType());
        }
        return dataBean;
    }

    public static class DataBean {
        /**
         * Page count as parsed; it reads 0 if the payload leaves it out.
         */
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        /**
         * Returns the stored list reference, so rows added or changed through it are seen by every
         * holder of this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条消息（messageType 0 文字，1 表情，2 图片，3 语音）
         */
        public static class ListBean {
            /**
             * userId is an int while messageId is a String, so the two kinds of id are compared
             * differently.
             */
            private int userId;
            /**
             * messageId is the only per-message handle in this class, and nothing here enforces
             * that it is unique.
             */
            private String messageId;
            private int messageType;
            private String message;
            private String createTime;
            /**
             * emojiInfo, imageInfo and voiceInfo are separate object fields that stay null until
             * set. Nothing ties them to messageType, so a reader must check the matching part for
             * null before using it.
             */
            private EmojiInfoBean emojiInfo;
            private ImageInfoBean imageInfo;
            private VoiceInfoBean voiceInfo;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getMessageId() {
                return messageId;
            }

            public int getMessageType() {
                return messageType;
            }

            public String getMessage() {
                return message;
            }

            public String getCreateTime() {
                return createTime;
            }

            public EmojiInfoBean getEmojiInfo() {
                return emojiInfo;
            }

            public ImageInfoBean getImageInfo() {
                return imageInfo;
            }

            public VoiceInfoBean getVoiceInfo() {
                return voiceInfo;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
            }

            /**
             * Changing messageType does not clear or create the matching info part; the two must
             * be set together.
             */
            public void setMessageType(int messageType) {
                this.messageType = messageType;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * For example, a locally built emoji message would use setMessageType(1) together with
             * setEmojiInfo, leaving imageInfo and voiceInfo null.
             */
            public void setEmojiInfo(EmojiInfoBean emojiInfo) {
                this.emojiInfo = emojiInfo;
            }

            public void setImageInfo(ImageInfoBean imageInfo) {
                this.imageInfo = imageInfo;
            }

            public void setVoiceInfo(VoiceInfoBean voiceInfo) {
                this.voiceInfo = voiceInfo;
            }

            /**
             * 图片消息
             */
            public static class ImageInfoBean {
                private String imageURL;
                private String litimg;
                /**
                 * width and height have setters but no getters, so only the two URL strings can be
                 * read back from this class.
                 */
                private int width;
                private int height;

                public String getImageURL() {
                    return imageURL;
                }

                public String getLitimg() {
                    return litimg;
                }

                public void setImageURL(String imageURL) {
                    this.imageURL = imageURL;
                }

                public void setLitimg(String litimg) {
                    this.litimg = litimg;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }

            /**
             * 语音消息
             */
            public static class VoiceInfoBean {
                private String voiceURL;
                /**
                 * duration is an int that defaults to 0; this class fixes no unit for it.
                 */
                private int duration;

                public String getVoiceURL() {
                    return voiceURL;
                }

                public int getDuration() {
                    return duration;
                }

                public void setVoiceURL(String voiceURL) {
                    this.voiceURL = voiceURL;
                }

                /**
                 * With setVoiceURL, this lets a voice message be built locally in the same shape
                 * as a parsed one.
                 */
                public void setDuration(int duration) {
                    this.duration = duration;
                }
            }
        }
    }
}
