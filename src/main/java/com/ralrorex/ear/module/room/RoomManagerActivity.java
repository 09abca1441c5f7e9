/*
 * Lists the room's managers with a remove action on each row, and a right-hand title button that
 * opens RoomManagerAddActivity. The list is requested in onResume rather than initData. It
 * therefore loads when the screen first appears and again whenever the add screen finishes. A
 * successful removal also requests it again. Failures show the server message as a toast.
 */
package com.ralrorex.ear.module.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.module.room.contract.RoomManagerContract;
import com.ralrorex.ear.module.room.presenter.RoomManagerPresenter;
import com.ralrorex.ear.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.ear.network.bean.RoomUserListBean;

/**
 * 房间管理员：列出管理员，可取消；右上角“添加”去添加管理员。回到本界面时重新获取
 */
public class RoomManagerActivity extends RoomUserListActivity implements RoomManagerContract.View {
    private final RoomManagerPresenter mPresenter = new RoomManagerPresenter(this);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoomManagerActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The right-hand button is configured after super.initData, which is where tv_right is
        // looked up; before that call it is null.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.room_manager_add);
        tv_right.setOnClickListener(v -> RoomManagerAddActivity.start(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On start, onResume runs after initData, so the adapter already exists when the list
        // arrives.
        mPresenter.roomManagerList("", roomId(), 2);
    }

    @Override
    protected int titleRes() {
        return R.string.room_set_manager;
    }

    @Override
    protected String actionText(RoomUserListBean.UserBean user) {
        return getString(R.string.room_manager_remove);
    }

    @Override
    protected void onAction(RoomUserListBean.UserBean user) {
        // This screen sends 0 as the last argument, while RoomManagerAddActivity sends 1 in the
        // same bean type to add a manager.
        mPresenter.roomManagerAddDelete("", new RoomManagerAddDeleteWriteBean(roomId(), user.userId, 0));
    }

    @Override
    public void roomManagerListSuccess(RoomUserListBean roomUserListBean) {
        showUsers(roomUserListBean);
    }

    @Override
    public void roomManagerListFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void roomManagerAddDeleteSuccess() {
        mPresenter.roomManagerList("", roomId(), 2);
    }

    @Override
    public void roomManagerAddDeleteFail(String msg) {
        ToastUtil.show(msg);
    }
}
