/*
 * Shows the prize pool for a wheel type in a three-column grid. The constructor stores the type
 * and background selector and runs onCreate, which sizes the panel, binds a WheelPoolAdapter to
 * mGiftListBean and requests the pool data. The response rewrites that same list in place and then
 * notifies the adapter, so the popup and the adapter must keep sharing one list instance.
 */
package com.ralrorex.ear.view.popup;

import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.view.impl.BackButton;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.adapter.WheelPoolAdapter;
import com.ralrorex.ear.network.bean.RoomWheelListBean;
import com.ralrorex.ear.utils.PXUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomStarPoolPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_blank;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled, never replaced, so the
     * adapter sees every update.
     */
    List<RoomWheelListBean.DataBean> mGiftListBean = new ArrayList<>();
    private WheelPoolAdapter mAdapter;
    private RecyclerView rv;
    private BackButton iv_back;
    private LinearLayout ll_content;
    private int type;
    /**
     * A value of 100 selects the second star background; any other value selects the first.
     */
    private int billie;

    public RoomStarPoolPopup(@NonNull Context context, int type,int billie) {
        super(context);
        this.type = type;
        this.billie=billie;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_star_pool);
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        rv = findViewById(R.id.rv);
        iv_back = findViewById(R.id.iv_back);
        ll_content = findViewById(R.id.ll_content);
        iv_blank.setOnClickListener(this);
        if(mGiftListBean==null){
            ToastUtil.show(getContext().getString(R.string.no_data_gift));
            dismiss();
            return;
        }
        iv_back.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // Same 750:1100 ratio as the buy popup, e.g. a 1080 px screen width gives 1584 px of
        // height.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 1100 / 750.00);
        ll_content.setLayoutParams(layoutParams);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Adds 10 dp of spacing across the three columns, converted to pixels for the current
        // device.
        rv.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getContext(), 10), false));
        mAdapter = new WheelPoolAdapter(getContext(), mGiftListBean);
        rv.setAdapter(mAdapter);
        // Data is requested after the adapter is attached, so the grid starts empty and fills when
        // the response arrives.
        getPoolData();
        ll_content.setBackgroundResource(billie==100?R.mipmap.bg_popup_star_2:R.mipmap.bg_popup_star_1);
    }

    private void getPoolData() {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId",NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("type",type);
        // The request carries userId, the current room id from NewRoomManager and the pool type.
        HttpUtil.doPost("https://voice.example/voiceApi/magicBall/jackpot", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelListBean bean = HttpUtil.parseData(result, RoomWheelListBean.class);
                        // A missing or empty data list leaves the grid unchanged and shows no
                        // message.
                        if(bean!=null&&bean.getData()!=null&&bean.getData().size()>0){
                            mGiftListBean.clear();
                            // Empty placeholder entries go before and after the first item
                            RoomWheelListBean.DataBean dataBean1=new RoomWheelListBean.DataBean();
                            RoomWheelListBean.DataBean dataBean2=new RoomWheelListBean.DataBean();
                            mGiftListBean.add(dataBean1);
                            mGiftListBean.addAll(bean.getData().subList(0,1));
                            mGiftListBean.add(dataBean2);
                            // The remaining entries follow the second placeholder, e.g. data [A,
                            // B, C] becomes [empty, A, empty, B, C], which puts A in the middle of
                            // the first grid row.
                            mGiftListBean.addAll(bean.getData().subList(1, bean.getData().size()));
                            // A full refresh is used because the list was cleared and rebuilt
                            // rather than edited item by item.
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
               getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_blank:
                // The back button and the blank area both close the popup.
                dismiss();
                break;
        }
    }
}
