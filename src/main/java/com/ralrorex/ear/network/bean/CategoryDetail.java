package com.ralrorex.ear.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 游戏道具列表
 */
public class CategoryDetail extends BaseHttpResponse {
}
