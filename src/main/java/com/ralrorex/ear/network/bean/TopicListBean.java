/*
 * Decodes a topic list. getData passes data through when it begins with { or [, otherwise decrypts
 * it with the signature, and parses it into a List<DataBean>.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 话题列表
 */
public class TopicListBean extends BaseHttpResponse {
    /**
     * Result of the last parse; returned unchanged, and null before any parse, when signature is 0
     * or data is empty.
     */
    private List<DataBean> dataBean;

    public List<DataBean> getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<DataBean>>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * 话题
     */
    public static class DataBean {
        private String id;
        private String topicName;
        /**
         * 话题图标
         */
        private String url;
        /**
         * 本地加的“全部话题”一项用的图标资源（不是服务器下发的）
         */
        private int locationIcon;

        public String getId() {
            return id;
        }

        public String getTopicName() {
            return topicName;
        }

        /**
         * topicName and locationIcon have setters, so an entry can be filled in on the client,
         * while id and url stay as parsed.
         */
        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getUrl() {
            return url;
        }

        public int getLocationIcon() {
            return locationIcon;
        }

        /**
         * Holds the int default 0 for every entry where this setter is never called.
         */
        public void setLocationIcon(int locationIcon) {
            this.locationIcon = locationIcon;
        }
    }
}
