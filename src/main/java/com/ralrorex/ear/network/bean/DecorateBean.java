/*
 * Response listing outfit items grouped by category. getData decrypts the inherited data string
 * unless it already starts with { or [, then parses it into a list of DataBean, each holding a
 * category name and its items. The list is stored in dataBean and returned as is when signature is
 * 0 or data is empty.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 装扮分类
 */
public class DecorateBean extends BaseHttpResponse {
    private List<DataBean> dataBean;

    public List<DataBean> getData() {
        // With a signature of 0 or an empty data, nothing is parsed and the last stored list, or
        // null, is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // Each call that passes the guard builds new item objects, so isUse values changed on
            // an earlier list are not carried into the new one.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<DataBean>>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * 分类
     */
    public static class DataBean {
        private String categoryName;
        private List<ListBean> list;

        public String getCategoryName() {
            return categoryName;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 装扮
         */
        public static class ListBean {
            private int productId;
            private String productName;
            private String productUrl;
            /**
             * 剩余天数
             */
            private int day;
            /**
             * 1 使用中
             */
            private int isUse;

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductUrl() {
                return productUrl;
            }

            public int getDay() {
                return day;
            }

            public int getIsUse() {
                return isUse;
            }

            /**
             * isUse is the only mutable field of an item, so the in-use state can change locally
             * without parsing again.
             */
            public void setIsUse(int isUse) {
                this.isUse = isUse;
            }
        }
    }
}
