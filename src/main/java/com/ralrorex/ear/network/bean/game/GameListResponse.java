/*
 * Wraps the game-list reply and turns its inherited data string into typed objects on demand. Each
 * getter checks that signature is non-zero and data is non-empty. It uses data directly when it
 * starts with { or [, and otherwise runs it through AESEncoder.decrypt. It then parses the text
 * with JsonUtil and stores the result in its own cached field.
 */
package com.ralrorex.ear.network.bean.game;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.network.bean.GameListBean;

import java.util.List;

/**
 * @desc : 游戏列表
 */
public class GameListResponse extends BaseHttpResponse {
    private GameListBean dataBean;
    /**
     * Both getters read the same data string, so the caller must pick the one that matches what
     * the server sent: a single GameListBean object or a JSON array of ListBean.
     */
    private List<GameListBean.ListBean> dataList;

    public GameListBean getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<GameListBean>() {
            }.getType());
        }
        return dataBean;
    }

    public List<GameListBean.ListBean> getDataList() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataList = JsonUtil.getBean(decrypt, new TypeToken<List<GameListBean.ListBean>>() {
            }.getType());
        }
        return dataList;
    }
}
