/*
 * Parses a response's data string into a list of themes, each with a list of labels. getData uses
 * the string directly when it starts with { or [, otherwise decrypts it with AESEncoder using the
 * signature, then builds List<DataBean> through JsonUtil.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 房间主题/标签
 */
public class RoomThemeBean extends BaseHttpResponse {
    /**
     * Cache of the last parse; null until a call sees a nonzero signature and non-empty data, and
     * returned unchanged otherwise.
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
            // The anonymous TypeToken captures List<DataBean>, so the element type survives
            // erasure and is handed to JsonUtil.getBean.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<DataBean>>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * 主题
     */
    public static class DataBean {
        private int id;
        private String name;
        private List<LabelBean> labelTypeList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<LabelBean> getLabelTypeList() {
            return labelTypeList;
        }
    }

    /**
     * 标签
     */
    public static class LabelBean {
        public int id;
        public String url;
    }
}
