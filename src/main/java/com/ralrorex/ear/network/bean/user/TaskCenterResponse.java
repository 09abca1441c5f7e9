/*
 * Reads the task centre. getData decrypts data unless it is already JSON, then parses it into
 * DataBean. DataBean holds a list of tasks, each with an id, name, award text and status.
 */
package com.ralrorex.ear.network.bean.user;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 任务中心
 */
public class TaskCenterResponse extends BaseHttpResponse {
    /**
     * Cached parse result; every call that passes the guard replaces it.
     */
    private DataBean dataBean;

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
     * 任务中心
     */
    public static class DataBean {
        /**
         * Stays null when the JSON has no list, so callers should check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 任务
         */
        public static class ListBean {
            private int id;
            private String taskName;
            private String award;
            /**
             * 0 未完成，1 可领取，2 已领取
             */
            private int status;

            public int getId() {
                return id;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getAward() {
                return award;
            }

            /**
             * Tells callers which state the task is in, using the codes listed on the field; this
             * class does not check that the value is one of them.
             */
            public int getStatus() {
                return status;
            }
        }
    }
}
