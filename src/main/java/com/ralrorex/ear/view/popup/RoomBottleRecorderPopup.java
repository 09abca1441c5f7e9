/*
 * Shows a paged record list for UserCache.userId, requested in pages of five over HTTP and
 * displayed through WheelRecorderAdapter. onCreate wires the views, sizes the content area,
 * attaches the adapter to mBeanList and requests page 1. iv_left and iv_right then step pageNum
 * and request again. Each successful response replaces the contents of mBeanList, updates
 * allPages, dims the arrows at either end and shows the empty view when there are no pages.
 * drawType picks both the background and the record endpoint.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.room.adapter.WheelRecorderAdapter;
import com.ralrorex.ear.network.bean.RoomWheelListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 瓶妖记录
 */
public class RoomBottleRecorderPopup extends BasePopupWindow implements View.OnClickListener  {
    private ImageView iv_blank, iv_back;
    private RecyclerView rv;
    private RelativeLayout empty;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_title;
    private LinearLayout ll_content;
    /**
     * The adapter reads this same list, so the list is cleared and refilled in place rather than
     * replaced.
     */
    private List<RoomWheelListBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * pageNum is the 1-based page last requested. allPages is the page count from the latest
     * parsed response and stays 0 until one arrives.
     */
    int pageNum = 1,allPages;
    private WheelRecorderAdapter mAdapter;

    public int drawType;
    public RoomBottleRecorderPopup(@NonNull Context context, int drawType) {
        super(context);
        this.drawType = drawType;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_bottle_recorder);
    }

    protected void onCreate() {
        iv_blank = this.findViewById(R.id.iv_blank);
        rv = this.findViewById(R.id.rv);
        iv_back = this.findViewById(R.id.iv_back);
        iv_back = this.findViewById(R.id.iv_back);
        rv = this.findViewById(R.id.rv);
        empty = this.findViewById(R.id.empty);
        iv_left = this.findViewById(R.id.iv_left);
        iv_right = this.findViewById(R.id.iv_right);
        tv_title = this.findViewById(R.id.tv_title);
        ll_content = this.findViewById(R.id.ll_content);
        iv_blank.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_title.setText(getContext().getString(R.string.room_activity_recorder));
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // Uses the same 1125:1410 width-based ratio as the ranking popup, so a 1080 px screen
        // gives a height of 1353.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 1410 / 1125.0);
        ll_content.setLayoutParams(layoutParams);
        mAdapter = new WheelRecorderAdapter(getContext(), mBeanList);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        // Page 1 is requested as soon as the popup is built, not when it is shown.
        roomContribute(pageNum);
        ll_content.setBackgroundResource(drawType == 3 ? R.mipmap.bg_wheel_2 : R.mipmap.bottle_bg2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The field is decremented only after this check, so it never goes below 1.
                if (pageNum == 1) return;
                --pageNum;
                roomContribute(pageNum);
                break ;
            case R.id.iv_right:
                if (pageNum == allPages) return;
                ++pageNum;
                roomContribute(pageNum);
                break ;
            case R.id.iv_back:
            case R.id.iv_blank:
                dismiss();
                break ;
        }
    }

    /**
     * Posts the page request and, on success, rebuilds the list and arrow states on the UI thread.
     * The parameter shadows the field, so the callback below works with the page this call asked
     * for.
     */
    private void roomContribute(int pageNum) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("pageSize", 5);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("drawType", drawType);
        // drawType 3 calls the midAutumn record path, and every other value calls the driftBottle
        // one.
        String url = drawType == 3 ? "/voiceApi/midAutumn/Record" : "/voiceApi/driftBottle/Record";
        HttpUtil.doPost("https://app.example" + url, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // View and adapter changes are posted with runOnUiThread, so getContext() here
                // must return an Activity.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelListBean model = HttpUtil.parseData(result, RoomWheelListBean.class);
                        // A response that fails to parse or has no dataPage leaves the current
                        // list and arrows unchanged.
                        if (model == null || model.getDataPage() == null){
                            return;
                        }
                        allPages = model.getDataPage().pages;
                        mBeanList.clear();
                        mBeanList.addAll(model.getDataPage().list);
                        mAdapter.notifyDataSetChanged();
                        // An arrow at either end is disabled and faded to 0.7 alpha. With allPages
                        // 3 and page 3, iv_right is disabled and iv_left enabled.
                        if (pageNum == allPages) {
                            iv_right.setEnabled(false);
                            iv_right.setAlpha(0.7f);
                        } else {
                            iv_right.setEnabled(true);
                            iv_right.setAlpha(1f);
                        }
                        if (pageNum == 1) {
                            iv_left.setEnabled(false);
                            iv_left.setAlpha(0.7f);
                        } else {
                            iv_left.setEnabled(true);
                            iv_left.setAlpha(1f);
                        }
                        // This branch is needed because pageNum is at least 1: with zero pages,
                        // the check above would have left iv_right enabled.
                        if (allPages == 0) {
                            empty.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                            iv_right.setEnabled(false);
                            iv_right.setAlpha(0.7f);
                        }else {
                            empty.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure only shows the message, and the list is left as it was.
                        ToastUtil.show(message);
                    }
                });
            }

        });
	}
}
