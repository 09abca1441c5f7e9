/*
 * Decodes a paged room user list. getData takes the response data as plain JSON when it opens with
 * { or [, otherwise decrypts it with the signature, and parses it into a PageBean holding a page
 * count and a list of UserBean.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 房间用户分页列表
 */
public class RoomUserListBean extends BaseHttpResponse {
    /**
     * Holds the last parse and is returned unchanged, possibly null, when signature is 0 or data
     * is empty.
     */
    private PageBean dataBean;

    public PageBean getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<PageBean>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * 一页用户
     */
    public static class PageBean {
        public int pages;
        public List<UserBean> list;
    }

    /**
     * 房间里的一位用户；role：1 房主，2 房管，3 官方
     */
    public static class UserBean {
        /**
         * userId is a String here, whereas RoomMaster and StrangerBean hold the user id as an int.
         */
        public String userId;
        public String nickName;
        public String thumbIconUrl;
        public int sex;
        public int vip;
        public int role;
    }
}
