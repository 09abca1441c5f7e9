/*
 * Lists the users in the current room and lets a plain user be made a manager, with an optional
 * search filter. The unfiltered list is requested when the screen opens. The right-hand button
 * reruns the request with the trimmed search text. A successful add shows a toast and closes the
 * screen. Control then returns to RoomManagerActivity, whose onResume reloads its list.
 */
package com.ralrorex.ear.module.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.module.room.contract.RoomManagerAddContract;
import com.ralrorex.ear.module.room.presenter.RoomManagerAddPresenter;
import com.ralrorex.ear.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.ear.network.bean.RoomUserListBean;

/**
 * 添加管理员：房间里的用户（可按 ID 或昵称搜索），普通用户一行有“设为管理”，设置成功后返回
 */
public class RoomManagerAddActivity extends RoomUserListActivity implements RoomManagerAddContract.View {
    private final RoomManagerAddPresenter mPresenter = new RoomManagerAddPresenter(this);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoomManagerAddActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Of the three list screens, only this one shows the search box.
        et_search.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.room_manager_search);
        // The search text is read and trimmed only when the button is pressed, so typing alone
        // sends nothing.
        tv_right.setOnClickListener(v -> mPresenter.roomUserList("", roomId(), 0, et_search.getText().toString().trim(), 1, 50));
        mPresenter.roomUserList("", roomId(), 0, 1, 50);
    }

    @Override
    protected int titleRes() {
        return R.string.room_manager_add;
    }

    @Override
    protected String actionText(RoomUserListBean.UserBean user) {
        // Only users with role 0 get the button. Returning null makes the base adapter hide it, so
        // rows labelled as owner (role 1) or manager (role 2) show no action.
        return user.role == 0 ? getString(R.string.room_manager_set) : null;
    }

    @Override
    protected void onAction(RoomUserListBean.UserBean user) {
        mPresenter.roomManagerAddDelete("", new RoomManagerAddDeleteWriteBean(roomId(), user.userId, 1));
    }

    @Override
    public void roomUserListSuccess(RoomUserListBean roomUserListBean) {
        showUsers(roomUserListBean);
    }

    @Override
    public void roomManagerAddDeleteSuccess(RoomManagerAddDeleteWriteBean bean) {
        ToastUtil.show(getString(R.string.room_manager_set_success));
        // Closing here hands control back to the manager list, which refreshes itself in onResume.
        finish();
    }

    @Override
    public void roomManagerAddDeleteFail(String msg) {
        ToastUtil.show(msg);
    }
}
