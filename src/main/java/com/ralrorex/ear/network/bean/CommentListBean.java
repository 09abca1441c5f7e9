/*
 * Response for one page of comments on a post. getData takes the inherited data string and
 * decrypts it unless it already starts with { or [. It then parses the text into a DataBean
 * holding the page count and the comment rows. The result is kept in dataBean, so a call whose
 * guard fails returns whatever the last successful call stored.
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
 * @desc : 动态评论列表
 */
public class CommentListBean extends BaseHttpResponse {
    /**
     * Last parsed payload. It is null until getData parses once, and every getData call that
     * passes the guard replaces it.
     */
    private DataBean dataBean;

    public DataBean getData() {
        // A signature of 0, or a data that is null or empty, skips parsing. The stored dataBean is
        // then returned unchanged, which is null on a fresh object.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                // Any other first character, for example data starting with a letter or digit, is
                // treated as ciphertext and decrypted, with signature as the first argument.
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // The anonymous TypeToken subclass gives JsonUtil.getBean the DataBean target type,
            // and the new object replaces any earlier one.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<DataBean>() {
            }.getType());
        }
        return dataBean;
    }

    public static class DataBean {
        /**
         * Page count as parsed from the payload; an int field reads 0 when never filled.
         */
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        /**
         * Returns the stored list reference, so a row changed through setPraiseNum or setIsPraise
         * is seen by every holder of this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * 评论
         */
        public static class ListBean implements Serializable {
            /**
             * Each comment row implements Serializable, so a single row can be passed on its own,
             * apart from the list.
             */
            private int id;
            /**
             * 所属动态的 id
             */
            private String postId;
            private int userId;
            private String nickName;
            private String remark;
            private String thumbIconUrl;
            private int sex;
            private int vip;
            private String content;
            private String createTime;
            private int praiseNum;
            private int isPraise;
            private int replyNum;
            private String replyContent;
            private String replyNickName;
            private String replyRemark;

            public int getId() {
                return id;
            }

            public String getPostId() {
                return postId;
            }

            public int getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getRemark() {
                return remark;
            }

            public String getThumbIconUrl() {
                return thumbIconUrl;
            }

            public int getSex() {
                return sex;
            }

            public int getVip() {
                return vip;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            /**
             * praiseNum and isPraise are the only fields with setters, so they can change in place
             * after parsing while every other field keeps its parsed value.
             */
            public void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }

            public int getIsPraise() {
                return isPraise;
            }

            public void setIsPraise(int isPraise) {
                this.isPraise = isPraise;
            }

            /**
             * replyNum is a count kept beside the reply text fields; nothing in this class checks
             * that the two agree.
             */
            public int getReplyNum() {
                return replyNum;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyNickName() {
                return replyNickName;
            }

            public String getReplyRemark() {
                return replyRemark;
            }
        }
    }
}
