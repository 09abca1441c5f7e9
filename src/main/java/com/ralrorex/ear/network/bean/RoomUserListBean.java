package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 房间用户分页列表
 */
public class RoomUserListBean extends BaseHttpResponse {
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
    }
}
