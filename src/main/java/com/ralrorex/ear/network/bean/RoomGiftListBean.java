/*
 * Decodes the gift list response into a list of DataBean gifts, each with an id, name, static and
 * dynamic picture URLs, type, counts, charm value, an introduction and knapsackType. getData
 * repeats the decrypt-or-plain step on each qualifying call and keeps the latest list in dataBean.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 礼物列表
 */
public class RoomGiftListBean extends BaseHttpResponse {
    private List<DataBean> dataBean;

    /**
     * The anonymous TypeToken subclass records List<DataBean>, so the element type survives
     * erasure and the entries are typed as DataBean. Signature 0 or empty data returns the stored
     * list unchanged.
     */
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
     * 礼物
     */
    public static class DataBean {
        private int giftId;
        private String giftName;
        private String giftUrl;
        private String dynamicPicture;
        private int giftType;
        /**
         * giftNum and num are separate counts kept side by side; both stay 0 when the JSON lacks
         * them.
         */
        private int giftNum;
        private int num;
        private int charmValue;
        private String introduce;
        /**
         * knapsackType is an int, as it is in RoomGiveGiftWriteBean, so it can be copied straight
         * into a send request.
         */
        private int knapsackType;

        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public String getDynamicPicture() {
            return dynamicPicture;
        }

        public int getGiftType() {
            return giftType;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public int getNum() {
            return num;
        }

        public int getCharmValue() {
            return charmValue;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getKnapsackType() {
            return knapsackType;
        }
    }
}
