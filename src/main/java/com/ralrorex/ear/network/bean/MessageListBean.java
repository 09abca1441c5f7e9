/*
 * Wraps the conversation-list response: getData turns the inherited data string into a DataBean
 * holding the page count, an unread count and the chat entries. Parsing happens on every
 * qualifying getData call, and the latest result is stored in dataBean, which is what the method
 * returns when signature is 0 or data is empty. Each ChatListBean describes one private or group
 * conversation with its last message and time; most of its fields also have setters, so a list
 * entry can be changed in place after parsing.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @desc : 会话列表
 */
public class MessageListBean extends BaseHttpResponse {
    private DataBean dataBean;

    /**
     * When signature is non-zero and data is non-empty, data is either used as is or passed with
     * signature to AESEncoder.decrypt, and the resulting JSON is mapped to a DataBean. Example:
     * signature 5 with data starting with "{" skips decryption; signature 0 returns whatever an
     * earlier call stored, or null if there was none. A leading space before "{" sends the text
     * down the decrypt branch. Every qualifying call decrypts and parses again and replaces
     * dataBean.
     */
    public DataBean getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<DataBean>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * The page count and the unread count sit beside the chat entries; both keep Java's default 0
     * unless the parsed JSON sets them.
     */
    public static class DataBean {
        private int pages;
        private int unRead;
        private List<ChatListBean> chatList;

        public int getPages() {
            return pages;
        }

        public int getUnRead() {
            return unRead;
        }

        public List<ChatListBean> getChatList() {
            return chatList;
        }

        /**
         * 与 getChatList 为同一列表
         */
        public List<ChatListBean> getList() {
            return chatList;
        }

        /**
         * 一个会话（sort 1/3 私聊，2/4 群聊）
         */
        public static class ChatListBean implements Serializable {
            /**
             * Serializable lets a single conversation be put into an Intent extra or a Bundle on
             * its own; the enclosing DataBean is not Serializable.
             */
            private int chatId;
            private int targetId;
            private int groupId;
            private String alias;
            private String thumbIconURL;
            private int sex;
            private int sort;
            private int unreadNum;
            /**
             * 最后一条消息及其时间
             */
            private String message;
            /**
             * message and createTime have getters only, while the other fields here can also be
             * set.
             */
            private String createTime;

            public int getChatId() {
                return chatId;
            }

            public void setChatId(int chatId) {
                this.chatId = chatId;
            }

            public int getTargetId() {
                return targetId;
            }

            public void setTargetId(int targetId) {
                this.targetId = targetId;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getThumbIconURL() {
                return thumbIconURL;
            }

            public void setThumbIconURL(String thumbIconURL) {
                this.thumbIconURL = thumbIconURL;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getUnreadNum() {
                return unreadNum;
            }

            public void setUnreadNum(int unreadNum) {
                this.unreadNum = unreadNum;
            }

            public String getMessage() {
                return message;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
