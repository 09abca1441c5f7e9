/*
 * Decodes the wheel status response into one DataBean of public fields. getData passes data
 * through when it already starts with { or [, otherwise decrypts it using the signature, then
 * parses the result.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 转盘状态
 */
public class RoomWheelNumBean extends BaseHttpResponse {
    /**
     * Last parsed state. Each qualifying getData call replaces it, and other calls return it as it
     * is.
     */
    private DataBean dataBean;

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

    public static class DataBean {
        public int buyStatus;
        public int billie;
        public int userNum;
        /**
         * remainingTime and diamond are longs, unlike the int counters around them, while junior,
         * senior, ultimate and limitDiamond are held as strings.
         */
        public long remainingTime;
        public int isEnterLimit;
        public long diamond;
        public String junior;
        public String senior;
        public String ultimate;
        public String limitDiamond;
        public int drawEffect;
        public String activityUrl;
    }
}
