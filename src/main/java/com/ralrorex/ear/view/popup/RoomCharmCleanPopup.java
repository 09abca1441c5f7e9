/*
 * Shows a popup for clearing the charm values of users on a room's mic seats. The constructor
 * copies the seat list from NewRoomManager into a four-column grid adapter and shows seat 0
 * separately as a header avatar that can be ticked. The header and the adapter share the adapter's
 * selectIds list, which the clean button turns into an array for the delCharm request. The charm
 * toggle posts the inverted room isCharm flag to the settings endpoint and, on success, flips the
 * toggle, stores the new flag and refreshes the chat room info. Clearing is refused while the
 * toggle is off.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.model.bean.room.request.HttpRequestCharmChean;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.adapter.RoomCharmCleanAdapter;
import com.ralrorex.ear.tool.room.ChatRoomManager;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomCharmCleanPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Own copy of the seat list, so later additions or removals in NewRoomManager's list do not
     * change the rows given to the adapter.
     */
    List<MicStatus> mMicStatusList = new ArrayList<>();
    private RoomCharmCleanAdapter mAdapter;
    private ImageView iv_charm;
    private ImageView iv_1;
    private ImageView iv_1_bg;
    private RecyclerView ry;
    private TextView tv_clean;
    private ImageView iv_blank;
    private RelativeLayout rv_1;

    public RoomCharmCleanPopup(Context context) {
        super(context);
        iv_charm = findViewById(R.id.iv_charm);
        iv_1 = findViewById(R.id.iv_1);
        iv_1_bg = findViewById(R.id.iv_1_bg);
        ry = findViewById(R.id.ry);
        tv_clean = findViewById(R.id.tv_clean);
        iv_blank = findViewById(R.id.iv_blank);
        rv_1 = findViewById(R.id.rv_1);
        iv_blank.setOnClickListener(this);
        rv_1.setOnClickListener(this);


        tv_clean.setOnClickListener(this);
        iv_charm.setOnClickListener(this);
        ry.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // subList over the full range plus addAll copies every seat reference into mMicStatusList.
        mMicStatusList.addAll(NewRoomManager.getInstance().micStatusList.subList(0, NewRoomManager.getInstance().micStatusList.size()));
        mAdapter = new RoomCharmCleanAdapter(getContext(), mMicStatusList);
        ry.setAdapter(mAdapter);
        // The toggle starts selected only when isCharm equals 1; any other value shows it as off.
        iv_charm.setSelected(NewRoomManager.getInstance().getCurrentRoomInfo().getIsCharm() == 1);
        // Seat 0 must exist here, since get(0) throws on an empty seat list; an empty avatar URL
        // leaves iv_1 as laid out.
        if (!TextUtils.isEmpty(NewRoomManager.getInstance().micStatusList.get(0).thumbIconUrl)) {
            ImageLoad.loadImageCircle(getContext(), NewRoomManager.getInstance().micStatusList.get(0).thumbIconUrl, iv_1);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_charm_clean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.tv_clean:
                if (StringUtils.isNotFastClick()) {
                    // Charm must be enabled before clearing; otherwise a toast is shown and no
                    // request is sent.
                    if (!iv_charm.isSelected()) {
                        ToastUtil.show(getContext().getString(R.string.room_charm_clear_before));
                        return;
                    }

                    // With nothing selected in the header or the grid, no request is sent.
                    if (mAdapter.selectIds.size() == 0) {
                        ToastUtil.show(getContext().getString(R.string.room_charm_clear_select));
                        return;
                    }
                    // Copies selectIds, which may hold seat 0's userId plus any ids the adapter
                    // added, into the array sent by cleanCharm.
                    String[] ids = new String[mAdapter.selectIds.size()];
                    for (int i = 0; i < mAdapter.selectIds.size(); i++) {
                        ids[i] = mAdapter.selectIds.get(i);
                    }
                    cleanCharm(ids);
                }
                break;
            case R.id.iv_charm:
                if (StringUtils.isNotFastClick()) {
                    JsonObject jsonObject = new JsonObject();
                    // Sends the inverse of the cached flag: 0 becomes 1, and any other value, such
                    // as 1, becomes 0. The cached flag itself changes only in the success
                    // callback.
                    jsonObject.addProperty("isCharm", NewRoomManager.getInstance().getCurrentRoomInfo().getIsCharm() == 0 ? 1 : 0);
                    jsonObject.addProperty("userId", String.valueOf(UserCache.userId));
                    jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
                    roomReset(jsonObject.toString());
                }
                break;
            case R.id.rv_1:
                // Seat 0 can be ticked only when its userId parses to a positive number; an empty
                // id or "0" is ignored, and a non-numeric id makes parseInt throw.
                if (!TextUtils.isEmpty(NewRoomManager.getInstance().micStatusList.get(0).userId) && Integer.parseInt(NewRoomManager.getInstance().micStatusList.get(0).userId) > 0) {
                    // The visibility of iv_1_bg serves as the header's selected state; each tap
                    // shows or hides it and removes or adds seat 0's userId in selectIds, keeping
                    // the two in step.
                    if (iv_1_bg.getVisibility() == View.VISIBLE) {
                        iv_1_bg.setVisibility(View.INVISIBLE);
                        mAdapter.selectIds.remove(NewRoomManager.getInstance().micStatusList.get(0).userId);
                    } else {
                        iv_1_bg.setVisibility(View.VISIBLE);
                        mAdapter.selectIds.add(NewRoomManager.getInstance().micStatusList.get(0).userId);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void roomReset(String json) {
        if (getContext() != null) {
            ((RoomActivity) getContext()).showProgress();
            HttpUtil.doPost("https://app.example/voiceApi/room/setting", json, new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity) getContext()).hideProgress();
                            ToastUtil.show(getContext().getString(R.string.success));
                            // The toggle is flipped locally instead of being read from the
                            // response, then the matching 1 or 0 is written to the cached room
                            // info.
                            iv_charm.setSelected(!iv_charm.isSelected());
                            NewRoomManager.getInstance().getCurrentRoomInfo().setIsCharm(iv_charm.isSelected() ? 1 : 0);
                            // Room id must be a numeric string here, or parseInt throws.
                            ChatRoomManager.updateRoomInfo(Integer.parseInt(NewRoomManager.getInstance().getRoomId()));
                        }
                    });

                }

                @Override
                public void onFailure(int code, String error) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity) getContext()).hideProgress();
                            ToastUtil.show(error);
                        }
                    });

                }
            });
        }
    }

    private void cleanCharm(String[] arrays) {
        ((RoomActivity) getContext()).showProgress();
        // The body holds the room id and the selected user ids, serialized by JsonUtil.
        HttpUtil.doPost("https://app.example/voiceApi/room/delCharm", JsonUtil.getJson(new HttpRequestCharmChean(NewRoomManager.getInstance().getRoomId(), arrays)), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // Skips all UI work when the popup no longer has a context. Neither callback
                // clears selectIds, so the selection stays after a successful clear.
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity) getContext()).hideProgress();
                            ToastUtil.show(getContext().getString(R.string.success));

                        }
                    });
                }

            }

            @Override
            public void onFailure(int code, String error) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity) getContext()).hideProgress();
                            ToastUtil.show(error);

                        }
                    });
                }

            }
        });
    }


}
