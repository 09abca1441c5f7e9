/*
 * Bottom sheet listing gift quantity options, fetched from the server on every show. show
 * remembers the target TextView, posts a request with the user id (plus the gift id when a gift is
 * given), and opens the dialog at once. The response's data string is parsed into GiftNum items,
 * each rendered as one inflated row. Picking a row writes that quantity into the target and
 * dismisses.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.GiftNum;
import com.ralrorex.ear.network.bean.RoomGiftListBean;

import java.util.List;

/**
 * 礼物数量选择：列出服务端给的可选数量（数量 + 说明，如“520 我爱你”），点一行把数量写进送礼数量框并关闭。
 */
public class GiftNumSelectorDialog extends Dialog {
    private final LinearLayout ll_num;
    /**
     * Each show replaces it, and rows read it at click time, so a tap writes into the most recent
     * target.
     */
    private TextView mTarget;

    public GiftNumSelectorDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_gift_num_selector);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_num = findViewById(R.id.ll_num);
    }

    /**
     * @param gift   当前选中的礼物
     * @param target 送礼数量框，选中的数量写到这里
     */
    public void show(RoomGiftListBean.DataBean gift, TextView target) {
        mTarget = target;
        getNumList(gift);
        show();
    }

    private void getNumList(RoomGiftListBean.DataBean gift) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        // Without a gift, the request carries only userId.
        if (gift != null) jsonObject.addProperty("giftId", gift.getGiftId());
        HttpUtil.doPost(HttpUtil.GETGIFTNUMLIST, jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                // Empty data or a failed parse returns silently, leaving the rows built earlier in
                // place.
                if (response == null || TextUtils.isEmpty(response.data)) return;
                List<GiftNum> list = JsonUtil.getBean(response.data, new TypeToken<List<GiftNum>>() {
                }.getType());
                if (list != null) showNumList(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private void showNumList(List<GiftNum> list) {
        // Old rows are removed only here, so they stay visible until a new list arrives.
        ll_num.removeAllViews();
        for (GiftNum giftNum : list) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_gift_num, ll_num, false);
            // Shows the number alone, or the number, two spaces and the description: num 520 with
            // describe "love" gives "520  love".
            row.setText(TextUtils.isEmpty(giftNum.describe) ? String.valueOf(giftNum.num) : giftNum.num + "  " + giftNum.describe);
            row.setOnClickListener(v -> {
                // The target gets only the number, never the description.
                if (mTarget != null) mTarget.setText(String.valueOf(giftNum.num));
                dismiss();
            });
            ll_num.addView(row);
        }
    }
}
