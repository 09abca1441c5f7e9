/*
 * Shows the settings for one other user and sends each change through two presenters.
 * UserInfoSetPresenter handles chat settings, clearing history, blocking and deleting the friend,
 * and UserNicknameModifyPresenter handles the remark name. The user's id, nickname and icon arrive
 * as intent extras written by newIntent. initData reads them, wires the click targets and asks for
 * the current chat settings, whose reply fills the top, do-not-disturb and block state. Clicks
 * change local state or open a confirm dialog, and each presenter answers through one of the View
 * callbacks, which update the labels or show a toast.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.mine.contract.UserInfoSetContract;
import com.ralrorex.ear.module.mine.contract.UserNicknameModifyContract;
import com.ralrorex.ear.module.mine.presenter.UserInfoSetPresenter;
import com.ralrorex.ear.module.mine.presenter.UserNicknameModifyPresenter;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.ChatClearWriteBean;
import com.ralrorex.ear.network.bean.DeleteFriendWriteBean;
import com.ralrorex.ear.network.bean.GetChatSetWriteBean;
import com.ralrorex.ear.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.StrangerBean;
import com.ralrorex.ear.network.bean.UnBlockWriteBean;
import com.ralrorex.ear.network.bean.room.GetChatSetResponse;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.ToastUtil;

/**
 * 对某个用户的设置：备注名、置顶聊天、消息免打扰、清空聊天记录、拉黑、取消关注、举报。
 * 由聊天页以 startActivityForResult 打开时，改过备注后以 RESULT_OK 带回 "nickName"。
 */
public class UserInfoSetActivity extends BaseActivity implements UserInfoSetContract.View, UserNicknameModifyContract.View, View.OnClickListener {

    private static final String TAG = "UserInfoSetActivity";
    /**
     * Extra keys shared by newIntent and initData. The same "nickName" key carries the result set
     * in modifyNicknameSuccess.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_NICKNAME = "nickName";
    private static final String KEY_ICON = "iconUrl";

    private UserInfoSetPresenter mPresenter;
    private UserNicknameModifyPresenter mNicknamePresenter;
    /**
     * mUserId is the other user's id, and mTargetId is that same value as a string for the request
     * beans.
     */
    private int mUserId;
    private String mNickName;
    private String mTargetId;
    /**
     * Last remark typed in the dialog, kept so modifyNicknameSuccess can show it once the server
     * accepts it.
     */
    private String mRemark;
    private TextView mTvName;
    private TextView mTvBlack;
    private ImageView mIvTop;
    private ImageView mIvDisturb;
    /**
     * 1 when the other user is blocked. It starts at 0 until getChatSetSuccess or a block or
     * unblock reply changes it, and it decides whether a tap on ll_black blocks or unblocks.
     */
    private int mIsBlack;

    /**
     * Opens the screen without expecting a result; the overload below opens it for a result so the
     * caller can receive a changed remark.
     */
    public static void start(Activity activity, PersonCenterBean user) {
        activity.startActivity(newIntent(activity, user));
    }

    public static void start(Activity activity, PersonCenterBean user, int requestCode) {
        activity.startActivityForResult(newIntent(activity, user), requestCode);
    }

    /**
     * Prefers the thumbnail URL and falls back to the full icon URL only when the thumbnail is
     * null or empty.
     */
    private static Intent newIntent(Activity activity, PersonCenterBean user) {
        Intent intent = new Intent(activity, UserInfoSetActivity.class);
        intent.putExtra(KEY_USER_ID, user.getUserId());
        intent.putExtra(KEY_NICKNAME, user.getNickName());
        intent.putExtra(KEY_ICON, TextUtils.isEmpty(user.getThumbIconUrl()) ? user.getIconUrl() : user.getThumbIconUrl());
        return intent;
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_user_info_set;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_set_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new UserInfoSetPresenter(this, 1);
        mNicknamePresenter = new UserNicknameModifyPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing user-id extra gives 0, and the settings request then goes out for target id
        // "0".
        mUserId = getIntent().getIntExtra(KEY_USER_ID, 0);
        mNickName = getIntent().getStringExtra(KEY_NICKNAME);
        mTargetId = String.valueOf(mUserId);
        mTvName = findViewById(R.id.tv_name);
        mTvBlack = findViewById(R.id.tv_black);
        mIvTop = findViewById(R.id.iv_top);
        mIvDisturb = findViewById(R.id.iv_disturb);
        // The header icon comes from the intent rather than a request, so it shows whatever the
        // caller passed.
        ImageLoad.loadImageCircle(mActivity, getIntent().getStringExtra(KEY_ICON), (ImageView) findViewById(R.id.iv_head_portrait));
        mTvName.setText(mNickName);
        // These views and iv_back from initToolBar all share this activity as listener, so onClick
        // dispatches by view id.
        int[] clickIds = {R.id.ll_remark, R.id.iv_top, R.id.iv_disturb, R.id.ll_clear, R.id.ll_black, R.id.ll_delete, R.id.ll_report};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        GetChatSetWriteBean writeBean = new GetChatSetWriteBean();
        writeBean.setTargetId(mTargetId);
        // Settings are requested only after the listeners are attached. Until the reply arrives,
        // both switches show unselected and mIsBlack is 0.
        mPresenter.getChatSet(TAG, writeBean);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is handled before the fast-click check, so a quick tap on back always finishes the
        // screen.
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        // Every other action is dropped when StringUtils.isNotFastClick() returns false.
        if (!StringUtils.isNotFastClick()) {
            return;
        }
        String selfId = String.valueOf(UserCache.userId);
        if (id == R.id.ll_remark) {
            showRemarkDialog();
        } else if (id == R.id.iv_top || id == R.id.iv_disturb) {
            // The tapped switch flips first, and then both switches are sent together from their
            // current states. For example, top on and disturb off sends 1 and 0 in those two
            // positions, with the remaining arguments fixed at 0, 0 and 1.
            v.setSelected(!v.isSelected());
            mPresenter.updateChatSet(TAG, UserCache.userId, mUserId, mIvTop.isSelected() ? 1 : 0, 0,
                    mIvDisturb.isSelected() ? 1 : 0, 0, 1);
        } else if (id == R.id.ll_clear) {
            confirm(R.string.mine_info_set_clear_confirm, () -> {
                ChatClearWriteBean writeBean = new ChatClearWriteBean();
                writeBean.setUserId(selfId);
                writeBean.setTargetId(mTargetId);
                mPresenter.chatClear(TAG, writeBean);
            });
        } else if (id == R.id.ll_black) {
            // Unblocking runs at once, while blocking waits for the confirm dialog. mIsBlack and
            // the label change only in the success callbacks.
            if (mIsBlack == 1) {
                UnBlockWriteBean writeBean = new UnBlockWriteBean();
                writeBean.setUserId(selfId);
                writeBean.setToUserId(mTargetId);
                mPresenter.unBlock(TAG, writeBean);
            } else {
                confirm(R.string.mine_info_set_black_confirm, () -> {
                    BlockShieldWriteBean writeBean = new BlockShieldWriteBean();
                    writeBean.setUserId(selfId);
                    writeBean.setToUserId(mTargetId);
                    writeBean.setRating(1);
                    mPresenter.blockOrShield(TAG, writeBean);
                });
            }
        } else if (id == R.id.ll_delete) {
            confirm(R.string.mine_info_set_delete_confirm, () -> {
                DeleteFriendWriteBean writeBean = new DeleteFriendWriteBean();
                writeBean.setUserId(selfId);
                writeBean.setFriendId(mTargetId);
                mPresenter.deleteFriend(TAG, writeBean);
            });
        } else if (id == R.id.ll_report) {
            ReportActivity.start(mActivity, mTargetId);
        }
    }

    /**
     * Shows ConfirmNoTitleDialog so callers pass only a message string id and the action. onOk
     * runs only from ok, and cancel does nothing. msgId is passed both as the first argument and,
     * resolved to text, as the message.
     */
    private void confirm(int msgId, Runnable onOk) {
        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(mActivity);
        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int from, Object args) {
                onOk.run();
            }

            @Override
            public void cancel(int from, Object args) {

            }
        });
        dialog.show(msgId, getString(msgId), null, null, null);
    }

    /**
     * The input field is built in code. The trimmed text becomes mRemark before the request goes
     * out, so an empty entry sends an empty remark.
     */
    private void showRemarkDialog() {
        final EditText editText = new EditText(mActivity);
        editText.setHint(getString(R.string.mine_info_set_remark_hint));
        editText.setSingleLine(true);
        new AlertDialog.Builder(mActivity)
                .setTitle(getString(R.string.mine_info_set_remark))
                .setView(editText)
                .setNegativeButton(getString(R.string.dlg_cancel), null)
                .setPositiveButton(getString(R.string.dlg_ok), (dialog, which) -> {
                    mRemark = editText.getText().toString().trim();
                    ModifyNicknameWriteBean writeBean = new ModifyNicknameWriteBean();
                    writeBean.setUserId(String.valueOf(UserCache.userId));
                    writeBean.setFriendId(mTargetId);
                    writeBean.setRemark(mRemark);
                    mNicknamePresenter.modifyNickname(TAG, writeBean);
                })
                .show();
    }

    /**
     * A null data leaves the defaults in place. Each flag counts as on only when it equals 1.
     */
    @Override
    public void getChatSetSuccess(GetChatSetResponse.DataBean data) {
        if (data == null) {
            return;
        }
        mIvTop.setSelected(data.getFlagTop() == 1);
        mIvDisturb.setSelected(data.getNotDisturb() == 1);
        mIsBlack = data.getIsBlack();
        mTvBlack.setText(getString(mIsBlack == 1 ? R.string.mine_info_set_unblack : R.string.mine_info_set_black));
    }

    @Override
    public void chatClearSuccess() {
        ToastUtil.show(getString(R.string.mine_info_set_clear_success));
    }

    @Override
    public void chatClearFail(String msg) {

    }

    @Override
    public void deleteFriendSuccess() {
        ToastUtil.show(getString(R.string.mine_info_set_delete_success));
    }

    @Override
    public void deleteFriendFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void blockOrShieldSuccess() {
        // Block and unblock success keep mIsBlack and the label in step, so the next tap on
        // ll_black picks the opposite action.
        mIsBlack = 1;
        mTvBlack.setText(getString(R.string.mine_info_set_unblack));
    }

    @Override
    public void blockOrShieldFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void unBlockSuccess() {
        mIsBlack = 0;
        mTvBlack.setText(getString(R.string.mine_info_set_black));
    }

    @Override
    public void unBlockFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void updateChatSetSuccess() {

    }

    @Override
    public void updateChatSetFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void successPersionStrang(StrangerBean strangerBean) {

    }

    @Override
    public void getStrangerListSuccess(StrangerBean strangerBean) {

    }

    @Override
    public void getStrangerListFail(String msg) {

    }

    /**
     * 备注修改成功：备注为空时显示昵称，并把新名字带回聊天页
     */
    @Override
    public void modifyNicknameSuccess() {
        // setResult runs on every successful change, so the caller gets the latest name when this
        // activity finishes. For example, setting remark "A" and then clearing it returns the
        // original nickname.
        String name = TextUtils.isEmpty(mRemark) ? mNickName : mRemark;
        mTvName.setText(name);
        Intent data = new Intent();
        data.putExtra("nickName", name);
        setResult(RESULT_OK, data);
    }

    @Override
    public void modifyNicknameFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroyActivity() {

    }
}
