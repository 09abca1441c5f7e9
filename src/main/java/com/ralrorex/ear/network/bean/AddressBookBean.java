/*
 * Response wrapper whose getData turns the inherited data string into a list of friends. It runs
 * the string through AESEncoder.decrypt with signature unless it already looks like JSON. Each
 * DataBean is one friend with an id, nickname, remark, avatar, sex and an index letter.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 通讯录/黑名单（好友列表按 letter 排好序；标签数量接口的 data 由调用方自己解析）
 */
public class AddressBookBean extends BaseHttpResponse {
    /**
     * Last parsed list. It keeps its previous value when a response carries nothing usable.
     */
    private List<DataBean> dataBean;

    public List<DataBean> getData() {
        // With signature 0 or empty data nothing is parsed, and the cached value is returned (null
        // on the first call). Any call that does have data parses it again.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // The anonymous TypeToken subclass keeps the List<DataBean> element type that generic
            // erasure would otherwise lose.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<DataBean>>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * 一个好友
     */
    public static class DataBean {
        private int userId;
        private String nickName;
        private String remark;
        private String thumbIconUrl;
        private int sex;
        /**
         * 昵称首字母（# 或 A-Z）
         */
        private String letter;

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

        public String getLetter() {
            return letter;
        }
    }
}
