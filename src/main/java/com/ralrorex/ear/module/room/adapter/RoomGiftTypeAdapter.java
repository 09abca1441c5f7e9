/*
 * Lists gift categories by name and marks one of them as selected. `selectIndex` decides which
 * row's label gets the selected state each time a row is bound. Code that changes it must refresh
 * the list for the change to show.
 */
package com.ralrorex.ear.module.room.adapter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.R;
import com.ralrorex.ear.model.bean.room.GiftType;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class RoomGiftTypeAdapter extends QuickListAdapter<GiftType> {

    /**
     * Position of the selected category; it starts at the first one.
     */
    public int selectIndex = 0;
    public List<GiftType> datas;
    public RoomGiftTypeAdapter(AppCompatActivity activity, List<GiftType> datas) {
        super(activity, datas);
        this.datas = datas;
    }

    @Override
    public void bind(VH viewHolder, List<GiftType> list, int position) {
        GiftType bean = list.get(position);
        if (bean == null) {
            return;
        }
        viewHolder.setText(R.id.tv_gift_type, bean.name);
        // Every row is reset here, so rows that are not selected lose any earlier selected state.
        viewHolder.getView(R.id.tv_gift_type).setSelected(selectIndex == position);
    }

    @Override
    public void doInitCustomerViews(VH viewHolder) {
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_room_gift_type;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
