/*
 * Shows the room's mic seats as selectable gift recipients. It labels each seat either as the room
 * master or by seat number, and the numbering depends on whether the current room is a game room.
 * `selectMap` holds the selected seats keyed by position string. `bind` reads that map and gives
 * selected seats a blue label and a visible highlight. A selected seat whose user is the current
 * user is dropped from the map during the bind. Room state comes from the `NewRoomManager`
 * singleton, which must have a current room with a room master when rows are bound.
 */
package com.ralrorex.ear.module.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomGiftMicAdapter extends QuickListAdapter<MicStatus> {

    /**
     * Keys are seat positions as strings. `bind` checks and removes keys but never reads the
     * values.
     */
    public Map<String, String> selectMap = new HashMap<>();

    /**
     * Same list reference as the one given to the base adapter.
     */
    public List<MicStatus> datas;

    public RoomGiftMicAdapter(AppCompatActivity activity, List<MicStatus> datas) {
        super(activity, datas);
        this.datas = datas;
    }

    @Override
    public void bind(VH viewHolder, List<MicStatus> list, int position) {
        MicStatus bean = list.get(position);//mic status
        // A null seat entry leaves the row as it was.
        if (bean == null) {
            return;
        }
        // The master label shows when the seat is position 0 in a non-game room, or, in a game
        // room, when the seat's user id matches the room master's id.
        if (position == 0&&NewRoomManager.getInstance().getCurrentRoomInfo().getIsGame()==0||
                (NewRoomManager.getInstance().getCurrentRoomInfo().getIsGame()==1&&bean.userId.equals(""+NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()))) {
            viewHolder.setText(R.id.tv_number_master, activity.getString(R.string.room_master));
            viewHolder.getView(R.id.tv_number_master).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.tv_number).setVisibility(View.GONE);
        } else {
            // Non-game rooms number seats from their position, so position 3 shows "3". Game rooms
            // add one, so position 3 shows "4".
            viewHolder.setText(R.id.tv_number, String.valueOf(NewRoomManager.getInstance().getCurrentRoomInfo().getIsGame()==0?position:position+1));
            viewHolder.getView(R.id.tv_number_master).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_number).setVisibility(View.VISIBLE);
        }

        // A seat with no thumbnail shows a gray circle.
        if (TextUtils.isEmpty(bean.thumbIconUrl)) {
            ImageLoad.loadImageCircle(activity, R.drawable.oval_gray, (ImageView) viewHolder.getView(R.id.iv_cover));
        } else {
            // On an emulator the URL is first rewritten with the rule parameter "50".
            ImageLoad.loadImageCircle2(activity, DeviceUtil.isEmulator()?ChangeImgUrlRule.ChangeUrlWithRule(bean.thumbIconUrl,"50"):bean.thumbIconUrl, (ImageView) viewHolder.getView(R.id.iv_cover), -1);
        }
        // Selection is styled on whichever label, number or master, was made visible above.
        if (selectMap.containsKey(String.valueOf(position))) {
            // The current user's own seat cannot stay selected: its key is removed and the row is
            // drawn unselected.
            if (bean.userId.equals(String.valueOf(UserCache.userId))) {
                selectMap.remove(String.valueOf(position));
                if (viewHolder.getView(R.id.tv_number).getVisibility() == View.VISIBLE) {
                    viewHolder.getView(R.id.tv_number).setBackgroundResource(R.drawable.shape_gray_bg_r5);
                } else {
                    viewHolder.getView(R.id.tv_number_master).setBackgroundResource(R.drawable.shape_gray_bg_r5);
                }
                viewHolder.getView(R.id.iv_bg).setVisibility(View.INVISIBLE);
            } else {
                if (viewHolder.getView(R.id.tv_number).getVisibility() == View.VISIBLE) {
                    viewHolder.getView(R.id.tv_number).setBackgroundResource(R.drawable.shape_blue_bg_r5);
                } else {
                    viewHolder.getView(R.id.tv_number_master).setBackgroundResource(R.drawable.shape_blue_bg_r5);
                }
                viewHolder.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
            }
        } else {
            if (viewHolder.getView(R.id.tv_number).getVisibility() == View.VISIBLE) {
                viewHolder.getView(R.id.tv_number).setBackgroundResource(R.drawable.shape_gray_bg_r5);
            } else {
                viewHolder.getView(R.id.tv_number_master).setBackgroundResource(R.drawable.shape_gray_bg_r5);
            }
            viewHolder.getView(R.id.iv_bg).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * No extra view setup is needed beyond `bind`.
     */
    @Override
    public void doInitCustomerViews(VH viewHolder) {
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_room_gift_mic;
    }
}
