package com.ralrorex.ear.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 系统通知列表
 */
public class NoticeMsgBean extends BaseHttpResponse {
}
