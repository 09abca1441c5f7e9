/*
 * Shows the user's magic-ball win records five at a time, with previous and next paging. The
 * constructor stores type and billie, then onCreate picks the background, binds the list and
 * requests page 1. Each response sets allPages, replaces mBeanList, switches between the list and
 * the empty view, and enables or dims the arrows for the page just loaded. pageNum changes in
 * onClick before its request is sent, so it always names the page last asked for.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.room.adapter.BottleRecorderAdapter;
import com.ralrorex.ear.network.bean.RoomWheelListBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 魔法球中奖记录：每页 5 条，左右箭头翻页。billie 为 100 时用另一张背景（与魔法球面板一致）。
 */
public class RoomStarRecorderPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Rows per request, sent as pageSize.
     */
    private static final int PAGE_SIZE = 5;
    private RecyclerView rv;
    private TextView empty;
    private TextView tv_prev;
    private TextView tv_next;
    private final List<RoomWheelListBean.DataBean> mBeanList = new ArrayList<>();
    private BottleRecorderAdapter mAdapter;
    private final int type;
    private final int billie;
    /**
     * pageNum 从 1 开始；allPages 在第一页返回前为 0
     */
    private int pageNum = 1, allPages;

    public RoomStarRecorderPopup(@NonNull Context context, int type, int billie) {
        super(context);
        this.type = type;
        this.billie = billie;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_star_recorder);
    }

    protected void onCreate() {
        rv = findViewById(R.id.rv);
        empty = findViewById(R.id.empty);
        tv_prev = findViewById(R.id.tv_prev);
        tv_next = findViewById(R.id.tv_next);
        LinearLayout ll_content = findViewById(R.id.ll_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_prev.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Only billie 100 selects bg_popup_star_2; any other value uses bg_popup_star_1.
        ll_content.setBackgroundResource(billie == 100 ? R.mipmap.bg_popup_star_2 : R.mipmap.bg_popup_star_1);
        mAdapter = new BottleRecorderAdapter(getContext(), mBeanList);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        getRecord(pageNum);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.tv_prev) {
            // The decrement happens before the call, so from page 2 the request is for page 1 and
            // pageNum becomes 1; on page 1 the tap does nothing.
            if (pageNum > 1) getRecord(--pageNum);
        } else if (id == R.id.tv_next) {
            // Before the first response allPages is 0, so next does nothing; with 3 pages, a tap
            // on page 2 requests page 3.
            if (pageNum < allPages) getRecord(++pageNum);
        }
    }

    private void getRecord(int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("pageSize", PAGE_SIZE);
        jsonObject.addProperty("pageNum", page);
        jsonObject.addProperty("type", type);
        HttpUtil.doPost("https://voice.example/voiceApi/magicBall/Record", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                RoomWheelListBean model = HttpUtil.parseData(result, RoomWheelListBean.class);
                if (model == null || model.getDataPage() == null) return;
                // Taken from every response, so the total can change from one page to the next.
                allPages = model.getDataPage().pages;
                mBeanList.clear();
                if (model.getDataPage().list != null) mBeanList.addAll(model.getDataPage().list);
                mAdapter.notifyDataSetChanged();
                // An empty page hides the list and shows the empty label instead.
                boolean hasData = !mBeanList.isEmpty();
                empty.setVisibility(hasData ? View.GONE : View.VISIBLE);
                rv.setVisibility(hasData ? View.VISIBLE : View.GONE);
                // Uses the page this request was for, captured by the callback; page 1 of 3 gives
                // a disabled prev at 0.7 alpha and an enabled next at full alpha.
                tv_prev.setEnabled(page > 1);
                tv_prev.setAlpha(page > 1 ? 1f : 0.7f);
                tv_next.setEnabled(page < allPages);
                tv_next.setAlpha(page < allPages ? 1f : 0.7f);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The list and arrow states stay as they were.
                ToastUtil.show(msg);
            }
        });
    }
}
