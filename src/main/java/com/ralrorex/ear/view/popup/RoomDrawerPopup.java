/*
 * Shows a drawer over a RoomActivity that lists recommended rooms and offers share, quit and back
 * actions. onCreate sizes the drawer to two thirds of the screen width, binds the list to
 * RoomInRecommendAdapter, requests recommendations for the current user and room, and registers
 * this popup as the click listener for the three action rows. Each action hands control to the
 * RoomActivity and then dismisses the drawer.
 */
package com.ralrorex.ear.view.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.recyclerview_gallery.ScreenUtil;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.adapter.RoomInRecommendAdapter;
import com.ralrorex.ear.network.bean.CommonPlayGameBean;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.DrawerPopupView;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomDrawerPopup extends DrawerPopupView implements View.OnClickListener {

    /**
     * Used for runOnUiThread in the network callbacks. onClick casts it to RoomActivity, so the
     * drawer must be built with one.
     */
    private Activity mContext;
    private RecyclerView rv_recommend_room;
    private List<CommonPlayGameBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Starts as the adapter's empty list; results replace it through setNewData.
     */
    private List<RoomListBean.DataBean.ListBean> data = new ArrayList<>();
    private RoomInRecommendAdapter mCommonGameAdapter;
    private LinearLayout ll_share_fm, ll_close_fm, ll_zoom_fm, ll_content;
    private String mUserId;

    public RoomDrawerPopup(@NonNull Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_room_drawer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv_recommend_room = findViewById(R.id.rv_recommend_room);
        ll_share_fm = findViewById(R.id.ll_share_fm);
        ll_close_fm = findViewById(R.id.ll_close_fm);
        ll_zoom_fm = findViewById(R.id.ll_zoom_fm);
        ll_content = findViewById(R.id.ll_content);

        ViewGroup.LayoutParams ll_content_params = ll_content.getLayoutParams();
        // The division is done in double before truncating, so a 1080px wide screen gives 1080 / 3
        // * 2 = 720px.
        ll_content_params.width = (int) ((double) ScreenUtil.getScreenWidth(getContext()) / 3 * 2);
        ll_content.setLayoutParams(ll_content_params);

        // Must be read before getRecommendList, which sends it.
        mUserId = SharedPreferenceUtils.getInstance(mContext).getString("user_id");

        mCommonGameAdapter = new RoomInRecommendAdapter(R.layout.item_voice_room_in_recommend_list, data);

        rv_recommend_room.setLayoutManager(new LinearLayoutManager(mContext));
        rv_recommend_room.setAdapter(mCommonGameAdapter);
        getRecommendList();

        ll_share_fm.setOnClickListener(this);
        ll_zoom_fm.setOnClickListener(this);
        ll_close_fm.setOnClickListener(this);

    }


    /**
     * 推荐房间
     */
    private void getRecommendList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        // The room id is taken from NewRoomManager when the request is made, so the
        // recommendations are for the room that is currently open.
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://api.example/voiceApi/room/hotRecommended", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mContext == null) {
                    return;
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomListBean httpResponseRecommendList = HttpUtil.parseData(result, RoomListBean.class);
                        // A response without a list leaves the drawer's current rows unchanged.
                        if (httpResponseRecommendList.getDataList() != null) {
                            mCommonGameAdapter.setNewData(httpResponseRecommendList.getDataList());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                if (mContext == null) {
                    return;
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Only the three rows registered in onCreate reach this listener; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.ll_close_fm:
                ((RoomActivity) mContext).showQuitRoomDialog();
                dismiss();
                break;
            case R.id.ll_share_fm:
                ((RoomActivity) mContext).showShareDialog();
                dismiss();
                break;
            case R.id.ll_zoom_fm:
                ((RoomActivity) mContext).onBackPressed();
                dismiss();
                break;
        }
    }
}
