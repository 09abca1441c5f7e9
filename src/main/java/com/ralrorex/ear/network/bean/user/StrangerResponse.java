/*
 * Builds a StrangerBean for another user's profile page from the data string. The text is
 * decrypted only when it does not start with { or [.
 */
package com.ralrorex.ear.network.bean.user;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.network.bean.StrangerBean;

/**
 * @desc : 他人主页资料
 */
public class StrangerResponse extends BaseHttpResponse {
    private StrangerBean dataBean;

    public StrangerBean getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                // Reached only for non-JSON-looking text; the decrypted string is then parsed the
                // same way as plain JSON.
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<StrangerBean>() {
            }.getType());
        }
        return dataBean;
    }
}
