/*
 * Serves two payload shapes from one data string. getDataBean parses an object that holds a list;
 * getList parses a bare array of RoomBg. Both first decrypt data with AESEncoder unless it already
 * starts with { or [.
 */
package com.ralrorex.ear.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.model.bean.room.RoomBg;

import java.util.List;

/**
 * @desc : 房间背景（系统背景在 getDataBean().list，用户背景为 getList()）
 */
public class HttpResponseBg extends BaseHttpResponse {
    private DataBean dataBean;
    private List<RoomBg> list;

    /**
     * Expects an object such as {"list":[...]}. Like getList, it reparses whenever signature is
     * non-zero and data is non-empty; otherwise it returns the cached field, or null.
     */
    public DataBean getDataBean() {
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
     * Expects a top-level array such as [{...},{...}]. It keeps its own cache in list, separate
     * from dataBean, so the two getters never share results.
     */
    public List<RoomBg> getList() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            list = JsonUtil.getBean(decrypt, new TypeToken<List<RoomBg>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Wrapper that matches the object shape read by getDataBean; its list holds the system
     * backgrounds.
     */
    public static class DataBean {
        public List<RoomBg> list;
    }
}
