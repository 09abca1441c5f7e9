/*
 * Turns a response's data string into a page of songs. getData either takes the string as JSON
 * text or first passes it with the response's signature to AESEncoder.decrypt, then parses it into
 * DataBean, whose list holds ListBean entries.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 音乐库
 */
public class RoomMusicLibraryBean extends BaseHttpResponse {
    /**
     * Last parsed result; stays null until getData sees a nonzero signature and non-empty data.
     */
    private DataBean dataBean;

    /**
     * Parses again on every qualifying call and replaces the stored bean. If signature is 0 or
     * data is empty, it returns whatever was stored before, which is null on a first call.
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
            // The anonymous TypeToken subclass keeps the generic target type at runtime, so
            // JsonUtil.getBean is told to build a DataBean.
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
         * 歌曲
         */
        public static class ListBean {
            private String musicId;
            private String musicName;
            private String musicSinger;
            private String musicUrl;
            private String userName;
            private int duration;
            private String durationTime;
            private int isAdd;

            public String getMusicId() {
                return musicId;
            }

            public String getMusicName() {
                return musicName;
            }

            public String getMusicSinger() {
                return musicSinger;
            }

            public String getMusicUrl() {
                return musicUrl;
            }

            public String getUserName() {
                return userName;
            }

            public int getDuration() {
                return duration;
            }

            public String getDurationTime() {
                return durationTime;
            }

            public int getIsAdd() {
                return isAdd;
            }

            /**
             * The only mutable field, so a list entry's add flag can be changed in place without
             * parsing the response again.
             */
            public void setIsAdd(int isAdd) {
                this.isAdd = isAdd;
            }
        }
    }
}
