package com.ralrorex.ear.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 举报原因
 */
public class ReportReasonBean extends BaseHttpResponse {
}
