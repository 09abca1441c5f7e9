/*
 * Loads one page of a room's user list for the guest view. fetchUser posts the current room id, a
 * page number and a list type to the server, then hands the parsed page to IViewRoomVip on the UI
 * thread. On failure it shows the error text and tells the view to end its refresh.
 */
package com.ralrorex.ear.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.view.IViewRoomVip;
import com.ralrorex.ear.network.bean.RoomUserListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * 房间贵宾
 */

public class RoomVipPresenter extends ProgressPresenter<IViewRoomVip> {

    /**
     * Selects which list fetchUser asks for: 1 is sent to the server as 0, and any other value is
     * sent as 1.
     */
    public int type = 1;
    private final int pageSize;
    public int mAllSquarePages;


    public RoomVipPresenter(AppCompatActivity activity, IViewRoomVip view) {
        super(activity, view);
        pageSize = 15;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {

    }

    /**
     * index goes out unchanged as pageNum, and each request asks for 10 rows whatever pageSize
     * holds.
     */
    public void fetchUser(int index) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("pageNum", index);
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("type", type == 1 ? 0 : 1);

        HttpUtil.doPost("https://api.example/voiceApi/room/getRoomUserList", jsonObject.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing also runs on the UI thread, because it sits inside the posted
                        // Runnable.
                        RoomUserListBean bean = HttpUtil.parseData(result, RoomUserListBean.class);

                        RoomUserListBean.PageBean pageBean = bean.getData();
                        getView().refreshUsers(pageBean);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                // The error text is shown as a toast before finishFresh lets the view leave its
                // refreshing state.
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(e);
                        getView().finishFresh();
                    }
                });
            }
        });
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }


}
