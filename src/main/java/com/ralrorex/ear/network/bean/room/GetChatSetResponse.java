/*
 * Reads the chat settings reply. getData decrypts data unless it is already JSON, then parses it
 * into the nested DataBean with its pin, do-not-disturb and blacklist flags.
 */
package com.ralrorex.ear.network.bean.room;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 聊天设置
 */
public class GetChatSetResponse extends BaseHttpResponse {
    /**
     * Holds the last parsed settings; it is null until a call passes the guard.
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
     * 聊天设置
     */
    public static class DataBean {
        /**
         * 1 置顶
         */
        private int flagTop;
        /**
         * 1 消息免打扰
         */
        private int notDisturb;
        /**
         * 1 已拉黑
         */
        private int isBlack;

        /**
         * These read-only getters return values that only JSON parsing sets; a flag the JSON
         * leaves out keeps Java's default of 0.
         */
        public int getFlagTop() {
            return flagTop;
        }

        public int getNotDisturb() {
            return notDisturb;
        }

        public int getIsBlack() {
            return isBlack;
        }
    }
}
