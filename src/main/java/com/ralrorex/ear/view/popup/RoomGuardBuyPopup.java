/*
 * Lets the user pick one of four guard tiers and open it for the current room. onCreate builds the
 * fixed tier list and shows it in a two-column grid, and the adapter's select field holds the
 * chosen index. The price label follows that index. The pay button posts the selected tier's id as
 * guardLevel, and on success the room activity's presenter reloads guard data before the popup
 * closes.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.GuardType;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.adapter.RoomGuardBuyAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 开通房间守护：四档守护（等级 1-4，与守护列表的徽章一致）任选一档，“开通”为当前房间开通所选等级。
 */
public class RoomGuardBuyPopup extends BasePopupWindow {
    private TextView tv_money;
    private RoomGuardBuyAdapter mAdapter;
    private final List<GuardType> mGuardTypes = new ArrayList<>();

    public RoomGuardBuyPopup(@NonNull Context context) {
        super(context);
        // Called here so the views and listeners exist as soon as construction ends.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_guard_buy);
    }

    protected void onCreate() {
        tv_money = findViewById(R.id.tv_money);
        RecyclerView ry_guard = findViewById(R.id.ry_guard);
        // One duration string shared by all four tiers.
        String days = getContext().getString(R.string.dlg_guard_days);
        // Fixed tiers in display order; the second argument is the id later sent as guardLevel and
        // the fourth is the price text shown in tv_money, so picking position 2 shows "5200" and
        // sends level 3.
        mGuardTypes.add(new GuardType(getContext().getString(R.string.dlg_guard_1), 1, R.drawable.fm_qt_ic, "520", days));
        mGuardTypes.add(new GuardType(getContext().getString(R.string.dlg_guard_2), 2, R.drawable.fm_by_ic, "1314", days));
        mGuardTypes.add(new GuardType(getContext().getString(R.string.dlg_guard_3), 3, R.drawable.fm_hj_ic, "5200", days));
        mGuardTypes.add(new GuardType(getContext().getString(R.string.dlg_guard_4), 4, R.drawable.fm_xy_ic, "13140", days));
        mAdapter = new RoomGuardBuyAdapter(R.layout.guard_type_item, mGuardTypes);
        ry_guard.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ry_guard.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the tier that is already selected does nothing.
                if (mAdapter.select == position) return;
                int old = mAdapter.select;
                mAdapter.select = position;
                // Only the previous and the new cell are rebound, so the highlight moves without
                // refreshing the whole grid.
                mAdapter.notifyItemChanged(old);
                mAdapter.notifyItemChanged(position);
                tv_money.setText(mGuardTypes.get(position).price);
            }
        });
        // Shows the price of whichever tier the adapter starts with selected, before any tap.
        tv_money.setText(mGuardTypes.get(mAdapter.select).price);
        // The selection is read at tap time, not when the listener is set.
        findViewById(R.id.tv_pay).setOnClickListener(v -> openGuard(mGuardTypes.get(mAdapter.select).id));
    }

    private void openGuard(int guardLevel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("guardLevel", guardLevel);
        HttpUtil.doPost("https://voice.example/voiceApi/guard/open", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(getContext().getString(R.string.dlg_guard_success));
                ((RoomActivity) getContext()).getPresenter().roomGuard();
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
