/*
 * Gives the user settings as a UserSetBean through getData(), not getDataBean(). Data that is
 * already JSON is parsed directly; anything else is decrypted with AESEncoder first, and the
 * result is cached.
 */
package com.ralrorex.ear.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.network.bean.UserSetBean;

/**
 * @desc : 用户设置
 */
public class HttpResponseUserSet extends BaseHttpResponse {
    private UserSetBean dataBean;

    public UserSetBean getData() {
        // Skips parsing when signature is 0 or data is null or empty, and returns the cached bean
        // or null in that case.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<UserSetBean>() {
            }.getType());
        }
        return dataBean;
    }
}
