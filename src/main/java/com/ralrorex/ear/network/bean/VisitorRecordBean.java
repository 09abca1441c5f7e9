/*
 * Decodes a page of visitor records. getData takes data as plain JSON when it opens with { or [,
 * otherwise runs AESEncoder.decrypt with the signature, and parses the result into DataBean, which
 * carries the page count and the ListBean visitors.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 访客记录
 */
public class VisitorRecordBean extends BaseHttpResponse {
    private DataBean dataBean;

    /**
     * Every call with a nonzero signature and non-empty data repeats the decrypt and parse and
     * overwrites dataBean, so callers holding an earlier result keep the old object.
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
         * 访客
         */
        public static class ListBean {
            private int id;
            private int userId;
            private String nickName;
            private String thumbIconUrl;
            private int sex;
            /**
             * Kept as a String; no time parsing happens here.
             */
            private String visitTime;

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

            public int getSex() {
                return sex;
            }

            public String getVisitTime() {
                return visitTime;
            }
        }
    }
}
