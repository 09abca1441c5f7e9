package com.ralrorex.ear.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 电台歌单
 */
public class RoomRadioListBean extends BaseHttpResponse {
}
