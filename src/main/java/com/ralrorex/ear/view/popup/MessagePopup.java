/*
 * Drop-down menu with three entries (group chat, add friend and scan code), each forwarding its
 * tap to a listener the caller supplies. The rows are wired in onCreate from the layout given by
 * getImplLayoutId.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * 首页Message弹框
 */
public class MessagePopup extends PartShadowPopupView {

    /**
     * One callback per menu entry, each called from that row's click handler on the UI thread.
     */
    public interface onListener {
        void onClickGroupChat();
        void onClickAddFriend();
        void onClickScanCode();
    }

    private onListener mListener;

    /**
     * Can be set or replaced at any time; taps made while no listener is set are ignored.
     */
    public void setListener(onListener listener) {
        this.mListener = listener;
    }

    public MessagePopup(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Local variables are enough here because each click handler reads mListener when tapped,
        // not when wired.
        LinearLayout ll_organize_group_chat = findViewById(R.id.ll_organize_group_chat);
        LinearLayout ll_add_friend = findViewById(R.id.ll_add_friend);
        LinearLayout ll_scan_code = findViewById(R.id.ll_scan_code);

        // 开启群聊
        ll_organize_group_chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) mListener.onClickGroupChat();
            }
        });

        // 添加好友
        ll_add_friend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) mListener.onClickAddFriend();
            }
        });

        // 扫一扫
        ll_scan_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) mListener.onClickScanCode();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain the three row ids looked up in onCreate.
        return R.layout.popup_message;
    }
}
