/*
 * Decodes a page of replies under a comment. getData turns the inherited data string into a
 * DataBean with a page count and ListBean entries, each holding the replier, content, time and the
 * nickname being replied to. Parsing repeats on every qualifying call and overwrites dataBean.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 评论的回复列表
 */
public class ReplyListBean extends BaseHttpResponse {
    private DataBean dataBean;

    /**
     * A non-zero signature and non-empty data are both required. Otherwise nothing is parsed, and
     * the stored dataBean is returned; it is null before any call has parsed. Data beginning with
     * "[" is also treated as plain text, even though the target type is a DataBean object.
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
     * pages stays 0 and list stays null unless the parsed JSON provides them.
     */
    public static class DataBean {
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条回复（toNickName 为被回复的人）
         */
        public static class ListBean {
            private int id;
            private int userId;
            private String nickName;
            private String thumbIconUrl;
            private String content;
            private String createTime;
            /**
             * toNickName stays null when the JSON omits it.
             */
            private String toNickName;

            public int getId() {
                return id;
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

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getToNickName() {
                return toNickName;
            }
        }
    }
}
