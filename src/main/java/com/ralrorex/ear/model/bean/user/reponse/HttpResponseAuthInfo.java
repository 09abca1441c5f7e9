package com.ralrorex.ear.model.bean.user.reponse;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 技能认证结果
 */
public class HttpResponseAuthInfo extends BaseHttpResponse {
}
