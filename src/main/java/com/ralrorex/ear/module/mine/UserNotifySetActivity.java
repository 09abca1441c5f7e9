/*
 * Loads the current user's four notification switches, shows them as selected states, and saves
 * all four together whenever one is tapped. The user id and login token come from
 * SharedPreferenceUtil. PrivacySetPresenter answers through the View callbacks, which redraw the
 * switches from the returned settings or undo the last tap on failure.
 */
package com.ralrorex.ear.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.mine.contract.PrivacySetContract;
import com.ralrorex.ear.module.mine.presenter.PrivacySetPresenter;
import com.ralrorex.ear.network.bean.UserSetBean;
import com.google.gson.JsonObject;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

/**
 * 消息通知设置：私聊、系统消息、开播提醒、不接收陌生人消息四个开关，选中表示开（值为 1）
 */
public class UserNotifySetActivity extends BaseActivity implements PrivacySetContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.iv_system)
    ImageView iv_system;
    @BindView(R.id.iv_room_open)
    ImageView iv_room_open;
    @BindView(R.id.iv_receive)
    ImageView iv_receive;

    private PrivacySetPresenter mPresenter;
    private String mUserId;
    /**
     * 最近一次切换的开关，提交失败时切回
     */
    private View mLastClick;

    @Override
    public int setContentLayout() {
        return R.layout.activity_user_notify_set;
    }

    @Override
    public void initToolBar() {
        mTvTitle.setText(getString(R.string.mine_set_notify));
    }

    @Override
    public void initPresenter() {
        mPresenter = new PrivacySetPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read once here and reused in every save request.
        mUserId = SharedPreferenceUtil.getString("user_id");
        mPresenter.getUserSet(SharedPreferenceUtil.getString("login_token"), mUserId);
    }

    @OnClick({R.id.iv_back, R.id.iv_chat, R.id.iv_system, R.id.iv_room_open, R.id.iv_receive})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // 先切换开关，再把四个开关一起提交；失败时 modifyUserSetFail 切回原状态
        view.setSelected(!view.isSelected());
        // Every save carries all four flags, not just the tapped one. For example, turning chat on
        // while the others are off sends chatNotice 1, and systemNotice, roomNotice and
        // notReceiveNotice 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("chatNotice", iv_chat.isSelected() ? 1 : 0);
        jsonObject.addProperty("systemNotice", iv_system.isSelected() ? 1 : 0);
        jsonObject.addProperty("roomNotice", iv_room_open.isSelected() ? 1 : 0);
        jsonObject.addProperty("notReceiveNotice", iv_receive.isSelected() ? 1 : 0);
        // Remembered so that a failed save can flip this same view back.
        mLastClick = view;
        mPresenter.modifyUserSet(jsonObject.toString());
    }

    /**
     * A null bean keeps the current states. Only the value 1 counts as on.
     */
    private void showSet(UserSetBean userSetBean) {
        if (userSetBean == null) {
            return;
        }
        iv_chat.setSelected(userSetBean.getChatNotice() == 1);
        iv_system.setSelected(userSetBean.getSystemNotice() == 1);
        iv_room_open.setSelected(userSetBean.getRoomNotice() == 1);
        iv_receive.setSelected(userSetBean.getNotReceiveNotice() == 1);
    }

    @Override
    public void getUserSetSuccess(UserSetBean userSetBean) {
        showSet(userSetBean);
    }

    /**
     * After a save the switches are redrawn from the returned settings, so the server's values
     * replace the local tap.
     */
    @Override
    public void modifyUserSetSuccess(UserSetBean userSetBean) {
        showSet(userSetBean);
    }

    @Override
    public void modifyUserSetFail(String msg) {
        // Flipping mLastClick again undoes the most recent tap. The null check covers a failure
        // that arrives before any tap.
        if (mLastClick != null) {
            mLastClick.setSelected(!mLastClick.isSelected());
        }
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }
}
