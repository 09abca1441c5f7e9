/*
 * Decodes room list responses whose data can take three shapes: a paged DataBean with a page count
 * and rooms, a bare list of rooms, or a single room. getData, getDataList and getDataRoomId each
 * run the same decrypt-or-plain step on the inherited data string and map the result to their own
 * type, storing it in their own field. The caller has to pick the getter whose shape matches the
 * payload. The three fields are independent, so calling one getter never fills the others.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.model.bean.user.UserInfo;

import java.util.List;

/**
 * @desc : 房间列表
 */
public class RoomListBean extends BaseHttpResponse {
    /**
     * There is one stored result per getter. Each stays null until its getter parses, and a later
     * call overwrites only its own field.
     */
    private DataBean dataBean;
    private List<DataBean.ListBean> dataList;
    private DataBean.ListBean dataRoomId;

    /**
     * Paged shape: the target is a DataBean object with pages and list. Text starting with "{" or
     * "[" skips decryption; otherwise AESEncoder.decrypt(signature, data) produces the JSON.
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

    /**
     * Bare list shape: the anonymous TypeToken keeps List<DataBean.ListBean> past erasure, so the
     * elements are typed as ListBean. Signature 0 or empty data returns the stored list, which is
     * null at first.
     */
    public List<DataBean.ListBean> getDataList() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataList = JsonUtil.getBean(decrypt, new TypeToken<List<DataBean.ListBean>>() {
            }.getType());
        }
        return dataList;
    }

    /**
     * Single-room shape: the whole payload maps to one ListBean. It decrypts and parses again even
     * if getData or getDataList has already done so for the same data.
     */
    public DataBean.ListBean getDataRoomId() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataRoomId = JsonUtil.getBean(decrypt, new TypeToken<DataBean.ListBean>() {
            }.getType());
        }
        return dataRoomId;
    }

    /**
     * A page count plus a list of rooms; pages is 0 and list is null when the JSON lacks them.
     */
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
         * 房间
         */
        public static class ListBean {
            /**
             * roomId and roomNum are separate int fields; roomId is an int here, while
             * RoomCreateBean returns the room id as a String.
             */
            private int roomId;
            private int roomNum;
            private String name;
            private String roomUrl;
            private String coverUrl;
            private String roomTypeUrl;
            private String labelUrl;
            private int heat;
            private int isLock;
            private int isNewHall;
            private String nickName;
            private String thumbIconUrl;
            private int sex;
            private int age;
            private int vip;
            private String heartWord;
            /**
             * userInfos is a list of UserInfo for the room and stays null when the JSON omits it.
             */
            private List<UserInfo> userInfos;

            public int getRoomId() {
                return roomId;
            }

            public int getRoomNum() {
                return roomNum;
            }

            public String getName() {
                return name;
            }

            public String getRoomUrl() {
                return roomUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getRoomTypeUrl() {
                return roomTypeUrl;
            }

            public String getLabelUrl() {
                return labelUrl;
            }

            public int getHeat() {
                return heat;
            }

            public int getIsLock() {
                return isLock;
            }

            public int getIsNewHall() {
                return isNewHall;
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

            public int getAge() {
                return age;
            }

            public int getVip() {
                return vip;
            }

            public String getHeartWord() {
                return heartWord;
            }

            public List<UserInfo> getUserInfos() {
                return userInfos;
            }
        }
    }
}
