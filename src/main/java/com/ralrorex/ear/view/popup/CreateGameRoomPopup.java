/*
 * Bottom sheet that lists games in a three-column grid, tracks one selected index, and on create
 * posts the selected game's id with the current user id to the room-open endpoint. A reply whose
 * data carries a roomId closes the sheet and passes the game and room ids to GameInManager to
 * enter the room; any other reply shows a failure toast. The adapter and the create button read
 * the same list and index.
 */
package com.ralrorex.ear.view.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.network.bean.GameListBean;
import com.ralrorex.ear.tools.GameInManager;

import java.util.List;

/**
 * 创建游戏房：从游戏列表里选一个游戏，“创建房间”开一个该游戏的房间并进入。
 */
public class CreateGameRoomPopup extends BottomPopupView {
    private final Activity mActivity;
    private final List<GameListBean.ListBean> mGames;
    /**
     * An index into mGames that starts at the first game, so create works without any tap.
     */
    private int mSelect = 0;

    public CreateGameRoomPopup(@NonNull Activity activity, List<GameListBean.ListBean> games) {
        super(activity);
        mActivity = activity;
        mGames = games;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_create_game_room;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rv_game = findViewById(R.id.rv_game);
        rv_game.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_game.setAdapter(new RecyclerView.Adapter<GameHolder>() {
            @NonNull
            @Override
            public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new GameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_create_game, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull GameHolder holder, int position) {
                GameListBean.ListBean game = mGames.get(position);
                holder.tv_name.setText(game.getGameName());
                Glide.with(holder.iv_icon.getContext()).load(game.getCoverUrl()).into(holder.iv_icon);
                // Selected state and background are both set on every bind because holders are
                // recycled. Otherwise a reused cell could keep an old highlight.
                holder.itemView.setSelected(position == mSelect);
                holder.itemView.setBackgroundColor(position == mSelect ? 0xFFFFD6E0 : 0x00000000);
                holder.itemView.setOnClickListener(v -> {
                    int old = mSelect;
                    // Reads the holder's current position, not the position it was bound at.
                    // Rebinding the old and new positions repaints only those two cells.
                    mSelect = holder.getAdapterPosition();
                    notifyItemChanged(old);
                    notifyItemChanged(mSelect);
                });
            }

            @Override
            public int getItemCount() {
                return mGames == null ? 0 : mGames.size();
            }
        });
        findViewById(R.id.tv_create).setOnClickListener(v -> {
            // With no games, nothing is sent.
            if (mGames == null || mGames.isEmpty()) return;
            createRoom(mGames.get(mSelect).getGameId());
        });
    }

    private void createRoom(String gameId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("gameId", gameId);
        HttpUtil.doPost(HttpUtil.ROOMOPEN, jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                // response.data is a JSON string that is parsed again into an object. A null
                // response or empty data counts as failure.
                JsonObject data = response == null || TextUtils.isEmpty(response.data) ? null : JsonUtil.getBean(response.data, JsonObject.class);
                JsonElement roomId = data == null ? null : data.get("roomId");
                // A missing field and an explicit JSON null both mean no room was opened.
                if (roomId == null || roomId.isJsonNull()) {
                    ToastUtil.show(getContext().getString(R.string.dlg_game_create_fail));
                    return;
                }
                // The sheet closes only on success, so after a failure the user can pick again.
                dismiss();
                GameInManager.getInstance(mActivity).attemptInGameRoom(gameId, roomId.getAsString());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    static class GameHolder extends RecyclerView.ViewHolder {
        final ImageView iv_icon;
        final TextView tv_name;

        GameHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
