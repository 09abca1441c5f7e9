package com.ralrorex.ear.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 道具支付结果
 */
public class PayBean extends BaseHttpResponse {
}
