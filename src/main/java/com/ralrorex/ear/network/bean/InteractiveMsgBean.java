/*
 * Response for one page of interaction notices. getData decrypts the inherited data string unless
 * it starts with { or [, parses it into a DataBean with the page count and notice rows, stores it
 * in dataBean and returns it.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 互动消息
 */
public class InteractiveMsgBean extends BaseHttpResponse {
    private DataBean dataBean;

    public DataBean getData() {
        // With a signature of 0 or an empty data, nothing is parsed and the stored dataBean is
        // returned, which is null before the first successful parse.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                // Any other leading character means the text is passed through decryption, with
                // signature as the first argument, before parsing.
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // The TypeToken names DataBean as the target, and each passing call replaces the
            // earlier object.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<DataBean>() {
            }.getType());
        }
        return dataBean;
    }

    public static class DataBean {
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        /**
         * Returns the stored list reference, so edits to it change this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条互动消息
         */
        public static class ListBean {
            private int noticeId;
            /**
             * noticeSource is a bare int, and no constants here say which values occur.
             */
            private int noticeSource;
            private int userId;
            private String nickName;
            private String thumbIconUrl;
            private int vip;
            /**
             * postId is an int here, while CommentListBean rows store postId as a String, so
             * matching notices to comments needs a conversion.
             */
            private int postId;
            /**
             * attachId is an int that reads 0 when the payload leaves it out.
             */
            private int attachId;
            /**
             * lastTime is kept as the raw payload string; no date parsing happens here.
             */
            private String lastTime;

            public int getNoticeId() {
                return noticeId;
            }

            public int getNoticeSource() {
                return noticeSource;
            }

            public int getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getThumbIconUrl() {
                return thumbIconUrl;
            }

            public int getVip() {
                return vip;
            }

            public int getPostId() {
                return postId;
            }

            public int getAttachId() {
                return attachId;
            }

            public String getLastTime() {
                return lastTime;
            }
        }
    }
}
