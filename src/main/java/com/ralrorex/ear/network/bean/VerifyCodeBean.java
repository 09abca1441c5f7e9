/*
 * Returns the response data string untouched, with no signature check, decryption or parsing,
 * unlike the sibling beans.
 */
package com.ralrorex.ear.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 发送验证码结果（data 为提示文字）
 */
public class VerifyCodeBean extends BaseHttpResponse {
    @Override
    public String getData() {
        return data;
    }
}
