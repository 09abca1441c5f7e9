/*
 * Fills the popup's views and remembers the friend flag in setData, then passes that stored flag
 * to the listener on each tap of the action button. Views are bound in the constructor, so setData
 * can be called as soon as the popup exists.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ralrorex.ear.R;
import com.ralrorex.ear.network.bean.StrangerBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * 扫码/搜索到的用户：头像、昵称和 ID。已是好友时按钮为“查看资料”，否则为“加为好友”，点按钮把是否好友交给监听。
 */
public class ScanCodeResultPopup extends BasePopupWindow {
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_id;
    private TextView tv_action;
    /**
     * Read when the button is tapped, so the listener gets the value from the latest setData call;
     * it stays false until setData runs.
     */
    private boolean isFriend;
    private onListener mListener;

    public ScanCodeResultPopup(@NonNull Context context) {
        super(context);
        // Binds the views and the click handler here, because setData and the button click both
        // use these fields.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_scan_code_result);
    }

    protected void onCreate() {
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        tv_action = findViewById(R.id.tv_action);
        tv_action.setOnClickListener(v -> {
            // With no listener set, a tap does nothing; the popup itself never closes or changes
            // on a tap.
            if (mListener != null) mListener.onClick(isFriend);
        });
    }

    public void setData(StrangerBean bean, boolean isFriend) {
        this.isFriend = isFriend;
        tv_name.setText(bean.getNickName());
        tv_id.setText("ID：" + bean.getUserId());
        tv_action.setText(isFriend ? R.string.dlg_scan_info : R.string.dlg_scan_add);
        Glide.with(getContext()).load(bean.getThumbIconUrl()).into(iv_head);
    }

    public void setListener(onListener listener) {
        mListener = listener;
    }

    public interface onListener {
        void onClick(boolean isFriend);
    }
}
