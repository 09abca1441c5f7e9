/*
 * Carries gift type, chosen gift bean and count; RoomGiftListFragment posts it with count 1 on a
 * cell tap.
 */
package com.ralrorex.ear.event;

import com.ralrorex.ear.network.bean.RoomGiftListBean;

public class GiftSelectEvent {
    public int type;
    public RoomGiftListBean.DataBean dataBean;
    public int number;

    public GiftSelectEvent(int type, RoomGiftListBean.DataBean dataBean, int number) {
        this.type = type;
        this.dataBean = dataBean;
        this.number = number;
    }
}
