/*
 * Shows the room's blacklist in the shared user list and lets each row be taken off it. The list
 * is requested once the base screen has built its views, and every row offers the same remove
 * action. After a successful removal the list is requested again, so the row disappears only once
 * the server confirms. Both failures only show the server message as a toast.
 */
package com.ralrorex.ear.module.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.module.room.contract.RoomBlackContract;
import com.ralrorex.ear.module.room.presenter.RoomBlackPresenter;
import com.ralrorex.ear.network.bean.RoomRelationWriteBean;
import com.ralrorex.ear.network.bean.RoomUserListBean;

/**
 * 房间黑名单：被踢出房间的用户，移出黑名单后可以再进房间
 */
public class RoomBlackActivity extends RoomUserListActivity implements RoomBlackContract.View {
    /**
     * Created with the activity as its view, so every result comes back through the callbacks
     * below.
     */
    private final RoomBlackPresenter mPresenter = new RoomBlackPresenter(this);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoomBlackActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This must follow super.initData, because showUsers needs the adapter that call creates.
        mPresenter.roomBlackList("", roomId());
    }

    @Override
    protected int titleRes() {
        return R.string.room_set_black;
    }

    @Override
    protected String actionText(RoomUserListBean.UserBean user) {
        return getString(R.string.room_black_remove);
    }

    @Override
    protected void onAction(RoomUserListBean.UserBean user) {
        // The list is left unchanged here; it changes only when roomRelationSuccess reloads it.
        mPresenter.roomRelation("", new RoomRelationWriteBean(roomId(), user.userId, 4, 0));
    }

    @Override
    public void roomBlackListSuccess(RoomUserListBean roomUserListBean) {
        showUsers(roomUserListBean);
    }

    @Override
    public void roomBlackListFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void roomRelationSuccess() {
        mPresenter.roomBlackList("", roomId());
    }

    @Override
    public void roomRelationFail(String msg) {
        ToastUtil.show(msg);
    }
}
