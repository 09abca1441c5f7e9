/*
 * Parses the room-scoped profile of one user into RoomUserInfo. It decrypts data with AESEncoder
 * unless data already begins with { or [, and JsonUtil fills private fields such as seatId by
 * reflection.
 */
package com.ralrorex.ear.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.model.bean.room.RoomUserInfo;

/**
 * @desc : 房间内的用户资料
 */
public class HttpResponseRoomUserInfo extends BaseHttpResponse {
    private RoomUserInfo dataBean;

    public RoomUserInfo getDataBean() {
        // Recomputed on each qualifying call. When signature is 0 or data is null or empty, the
        // prior RoomUserInfo or null is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<RoomUserInfo>() {
            }.getType());
        }
        return dataBean;
    }
}
