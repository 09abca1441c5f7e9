/*
 * One page of wheel ranking: a page count plus a list of RoomContributeBean.DataBean entries.
 */
package com.ralrorex.ear.network.bean;

import java.util.List;

/**
 * 转盘排行（一页），list 为榜单上的用户
 */
public class RoomWheelRankBeanPages {
    public int pages;
    public List<RoomContributeBean.DataBean> list;
}
