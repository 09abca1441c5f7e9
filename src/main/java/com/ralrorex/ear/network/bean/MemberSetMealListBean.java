package com.ralrorex.ear.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 贵族套餐
 */
public class MemberSetMealListBean extends BaseHttpResponse {
}
