package com.ralrorex.ear.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 房间歌单
 */
public class RoomMusicListBean extends BaseHttpResponse {
}
