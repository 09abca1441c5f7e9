package com.ralrorex.ear.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 支付宝下单结果（data 为订单串）
 */
public class ZhiFuBaoPayBean extends BaseHttpResponse {
}
