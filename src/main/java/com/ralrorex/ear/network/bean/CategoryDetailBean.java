/*
 * Response wrapper whose getData yields one page of products. It runs data through
 * AESEncoder.decrypt with signature unless the string already starts like JSON, parses the result
 * into DataBean and caches it. Products nest their prices: each product holds PricesBean groups,
 * and each group holds PriceListBean entries with an int price.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 商品列表
 */
public class CategoryDetailBean extends BaseHttpResponse {
    /**
     * Last parsed page. It is left unchanged when a response has signature 0 or empty data, so it
     * is null until the first real parse.
     */
    private DataBean dataBean;

    public DataBean getData() {
        // Both conditions must hold before anything is parsed. For example, signature 0 returns
        // the cached page as is.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // Parsing runs on every call that has data, so calling getData again decrypts and
            // parses again.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<DataBean>() {
            }.getType());
        }
        return dataBean;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 商品
         */
        public static class ListBean {
            private int productId;
            private String productName;
            private String productUrl;
            /**
             * One product can have several price groups, each told apart by its own priceId.
             */
            private List<PricesBean> prices;

            public int getProductId() {
                return productId;
            }

            public String getProductUrl() {
                return productUrl;
            }

            public String getProductName() {
                return productName;
            }

            public List<PricesBean> getPrices() {
                return prices;
            }

            /**
             * 价格
             */
            public static class PricesBean {
                private int priceId;
                private List<PriceListBean> priceList;

                public int getPriceId() {
                    return priceId;
                }

                public List<PriceListBean> getPriceList() {
                    return priceList;
                }

                public static class PriceListBean {
                    private int price;

                    public int getPrice() {
                        return price;
                    }
                }
            }
        }
    }
}
