/*
 * Fetches the prize pool of one tier for the current room and shows it as a three-column grid with
 * a back button. The constructor stores the tier and then runs onCreate, which binds the grid to
 * mGiftList through BottlePoolAdapter and posts the request straight away. The response refills
 * that same list in place and then notifies the adapter.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.adapter.BottlePoolAdapter;
import com.ralrorex.ear.network.bean.RoomWheelListBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 漂流瓶奖池：按档次 type 拉取当前房间的奖池，三列显示。
 */
public class RoomBottlePoolPopup extends BasePopupWindow {
    /**
     * Backing list shared with the adapter; it is only cleared and refilled, never reassigned.
     */
    private final List<RoomWheelListBean.DataBean> mGiftList = new ArrayList<>();
    private BottlePoolAdapter mAdapter;
    /**
     * Tier sent as "type" in the request; it is fixed for the popup's lifetime, so a different
     * tier needs a new popup.
     */
    private final int type;

    public RoomBottlePoolPopup(@NonNull Context context, int type) {
        super(context);
        this.type = type;
        // Runs after type is assigned because onCreate posts the request that reads it.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_bottle_pool);
    }

    protected void onCreate() {
        RecyclerView rv = findViewById(R.id.rv);
        findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // 列表原地刷新，mGiftList 不能换成别的对象
        mAdapter = new BottlePoolAdapter(getContext(), mGiftList);
        rv.setAdapter(mAdapter);
        getPoolData();
    }

    private void getPoolData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("type", type);
        HttpUtil.doPost("https://voice.example/voiceApi/driftBottle/jackpot", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                RoomWheelListBean bean = HttpUtil.parseData(result, RoomWheelListBean.class);
                // A missing body or data list leaves the grid as it was instead of clearing it.
                if (bean == null || bean.getData() == null) return;
                mGiftList.clear();
                mGiftList.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the server's message is shown and the grid keeps whatever it already
                // had.
                ToastUtil.show(msg);
            }
        });
    }
}
