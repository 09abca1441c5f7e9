/*
 * Full-width grid of interaction emoticons, four per row, anchored to the bottom. It is backed by
 * a list this dialog owns and an anonymous RecyclerView adapter over that list. show(type) asks
 * the server for the list only while the list is still empty, so later shows reuse the loaded
 * items and don't send a new type. A successful response replaces the list and refreshes the
 * adapter. Tapping a cell dismisses and passes that bean to the callback.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.message.response.HttpReponseChatEnjoy;
import com.ralrorex.ear.network.bean.ChatEnjoyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天互动表情面板：从底部弹出，首次显示时拉取表情列表，点一个表情交给回调发送并关闭。
 */
public class ChatEnjoyDialog extends Dialog {
    /**
     * Filled only by a successful response; it stays empty after a failure, so the next show
     * requests again.
     */
    private final List<ChatEnjoyBean> mList = new ArrayList<>();
    private final RecyclerView.Adapter<EnjoyHolder> mAdapter;
    private ChatEnjoyDialogCallback mCallback;

    public ChatEnjoyDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_chat_enjoy);
        // The window sits at the bottom, spans the full width and is as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rv_enjoy = findViewById(R.id.rv_enjoy);
        rv_enjoy.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new RecyclerView.Adapter<EnjoyHolder>() {
            @NonNull
            @Override
            public EnjoyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new EnjoyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_chat_enjoy, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull EnjoyHolder holder, int position) {
                // Each bind captures its own bean, so the click listener sends the item at the
                // bound position.
                ChatEnjoyBean bean = mList.get(position);
                holder.tv_name.setText(bean.emName);
                Glide.with(holder.iv_icon.getContext()).load(bean.animUrl).into(holder.iv_icon);
                holder.itemView.setOnClickListener(v -> {
                    // The panel closes even when no callback is set.
                    dismiss();
                    if (mCallback != null) mCallback.sendEnjoyMessage(bean);
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        rv_enjoy.setAdapter(mAdapter);
    }

    public void setCallback(ChatEnjoyDialogCallback callback) {
        mCallback = callback;
    }

    /**
     * @param type 表情类型，随请求发给服务端
     */
    public void show(String type) {
        if (mList.isEmpty()) getEnjoyList(type);
        // The dialog opens at once; the grid stays empty until the asynchronous response arrives.
        show();
    }

    private void getEnjoyList(String type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("type", type);
        HttpUtil.doPost(HttpUtil.ENJOYCHAT, jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                HttpReponseChatEnjoy bean = HttpUtil.parseData(result, HttpReponseChatEnjoy.class);
                // A null parse result or null data keeps the current list and shows no message.
                if (bean == null || bean.getDataBean() == null) return;
                mList.clear();
                mList.addAll(bean.getDataBean());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only failures reach the user, as a toast with the server's message.
                ToastUtil.show(msg);
            }
        });
    }

    static class EnjoyHolder extends RecyclerView.ViewHolder {
        final ImageView iv_icon;
        final TextView tv_name;

        EnjoyHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ChatEnjoyDialogCallback {
        void sendEnjoyMessage(ChatEnjoyBean bean);
    }
}
