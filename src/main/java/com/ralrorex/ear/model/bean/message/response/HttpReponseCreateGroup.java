/*
 * Reads the id of a newly created group by decrypting the inherited data string with the inherited
 * signature.
 */
package com.ralrorex.ear.model.bean.message.response;

import com.module.tools.network.AESEncoder;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 创建群组返回
 */
public class HttpReponseCreateGroup extends BaseHttpResponse {
    private String gruopId;

    /**
     * Decrypts on every call, without the zero-signature, empty-data or plain-JSON checks that the
     * list responses make, and stores the result in gruopId before returning it.
     */
    public String getGroupId() {
        gruopId = AESEncoder.decrypt(signature, data);
        return gruopId;
    }
}
