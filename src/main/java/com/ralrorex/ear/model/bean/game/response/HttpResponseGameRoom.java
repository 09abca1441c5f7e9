/*
 * Holds one page of game rooms in list, beside the paging fields of BaseHttpPageResponse.
 */
package com.ralrorex.ear.model.bean.game.response;

import com.module.tools.network.bean.BaseHttpPageResponse;
import com.ralrorex.ear.model.bean.game.GameRoom;

import java.util.List;

/**
 * @desc : 游戏房间分页列表（分页字段来自 BaseHttpPageResponse）
 */
public class HttpResponseGameRoom extends BaseHttpPageResponse {
    public List<GameRoom> list;
}
