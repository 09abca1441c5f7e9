/*
 * Gives the backpack categories, reusing CategoryGoodListBean.DataBean as the store does, so the
 * same item type serves both views. It decrypts data with AESEncoder unless data starts with { or
 * [, then parses and caches the list.
 */
package com.ralrorex.ear.model.bean.store.response;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.network.bean.CategoryGoodListBean;

import java.util.List;

/**
 * @desc : 游戏道具背包分类
 */
public class HttpResponseCategoryPack extends BaseHttpResponse {
    private List<CategoryGoodListBean.DataBean> dataBean;

    public List<CategoryGoodListBean.DataBean> getDataBean() {
        // Each qualifying call overwrites dataBean. When signature is 0 or data is null or empty,
        // the last list or null comes back.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<CategoryGoodListBean.DataBean>>() {
            }.getType());
        }
        return dataBean;
    }
}
