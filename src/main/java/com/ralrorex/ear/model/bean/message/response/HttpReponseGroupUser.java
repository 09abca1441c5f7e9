/*
 * Parses a group-members response into a list of GroupUser. getDataBean checks signature and data,
 * decrypts data unless it starts like JSON, parses it with a TypeToken, and keeps the list in
 * dataBean.
 */
package com.ralrorex.ear.model.bean.message.response;

import android.text.TextUtils;

import com.ralrorex.ear.model.bean.message.GroupUser;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 获取群聊用户信息
 */
public class HttpReponseGroupUser extends BaseHttpResponse {
    /**
     * Holds the last parsed member list between calls, starting as null.
     */
    private List<GroupUser> dataBean;

    public List<GroupUser> getDataBean() {
        // Skips all work for a zero signature or a null or empty data string, returning the cached
        // list unchanged.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // The TypeToken carries List<GroupUser> so the parser knows the element type of the
            // array.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<GroupUser>>() {
            }.getType());
        }
        return dataBean;
    }
}
