package com.ralrorex.ear.model.bean.room;

import com.ralrorex.ear.model.bean.addressbook.FollowFansBean;
import com.ralrorex.ear.network.bean.RoomListBean;

import java.util.List;

/**
 * Holds two search-style lists: FollowFansBean users and RoomListBean.DataBean.ListBean rooms.
 */
public class UserRoom {
    public List<FollowFansBean> userList;
    public List<RoomListBean.DataBean.ListBean> roomList;
}
