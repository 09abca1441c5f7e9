/*
 * Screen of member privacy switches: six image toggles whose selected state mirrors the flags of
 * the VipInfo held in mVipInfo. On start it reads an optional VipInfo extra, requests the current
 * info from the server, and wires every toggle to onClick. A tap maps the toggle to a type number,
 * and vipSet posts the inverted value of that one switch. The response replaces mVipInfo and
 * setCheckState redraws all toggles from it, so a toggle changes only after the server answers.
 * Network callbacks move to the UI thread before they touch views or the loading state.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.TipDialog;
import com.ralrorex.ear.model.bean.user.VipInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseVipInfo;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class VipSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_location_label)
    TextView tvLocationLabel;
    @BindView(R.id.iv_room)
    ImageView ivRoom;
    @BindView(R.id.tv_friend_label)
    TextView tvFriendLabel;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.tv_friend_label1)
    TextView tvFriendLabel1;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_friend_label2)
    TextView tvFriendLabel2;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.iv_chat_public)
    ImageView iv_chat_public;
    @BindView(R.id.iv_Lotter)
    ImageView iv_Lotter;
    @BindView(R.id.rl_public)
    RelativeLayout rl_public;
    /**
     * Latest switch state. A flag value of 1 shows the matching toggle as selected. Each
     * successful response replaces the whole object.
     */
    private VipInfo mVipInfo;

    /**
     * Starts the screen without a vipInfo extra, so mVipInfo begins null on this path and is
     * filled only by the server response.
     */
    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, VipSetActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_vip_set;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initToolBar() {
        // Dark status-bar icons via the light-status-bar flag exist only from API 23 (M). Older
        // versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Null when the caller supplied no extra. The request that follows refreshes it either
        // way.
        mVipInfo = (VipInfo) getIntent().getSerializableExtra("vipInfo");
        // The request is asynchronous, so the listeners below are attached before any response
        // arrives.
        getVipInfo();
        ivRoom.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        ivRank.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        iv_chat_public.setOnClickListener(this);
        iv_Lotter.setOnClickListener(this);
    }

    private void setCheckState() {
        // Each flag is compared with exactly 1, so any other value, such as 0 or 2, leaves the
        // toggle unselected.
        ivRoom.setSelected(mVipInfo.hideShow == 1 ? true : false);
        ivFollow.setSelected(mVipInfo.forbidFollow == 1 ? true : false);
        ivChat.setSelected(mVipInfo.shieldWhisper == 1 ? true : false);
        ivRank.setSelected(mVipInfo.rankingShow == 1 ? true : false);
        ivRank.setSelected(mVipInfo.rankingShow == 1 ? true : false);
        iv_chat_public.setSelected(mVipInfo.giftTips == 1 ? true : false);
        iv_Lotter.setSelected(mVipInfo.hideLottery == 1 ? true : false);
    }

    @Override
    public void onClick(View v) {
        // Each toggle maps to a fixed type number that vipSet turns into one JSON field. The
        // numbers here must stay in step with the branches there.
        switch (v.getId()) {
            case R.id.iv_room://1 隐身状态
                vipSet(1);
                break;
            case R.id.iv_rank://2 排行榜显示状态
                vipSet(2);
                break;
            case R.id.iv_follow://3 禁止关注
                vipSet(3);
                break;
            case R.id.iv_chat://4 屏蔽悄悄话开关
                vipSet(4);
                break;
            case R.id.iv_chat_public://5 礼物提示开关
                vipSet(5);
                break;
            case R.id.iv_Lotter:
                vipSet(6);
                break;
            case R.id.iv_back:
                // isNotFastClick filters rapid repeat taps on the back button.
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
                break;
        }
    }

    private void vipSet(int type) {
        // Loading is hidden again in both the success callback and the failure callback.
        showLoading();
        JsonObject body = new JsonObject();
        // The body carries the user id plus exactly one switch field, chosen by type.
        body.addProperty("userId", Integer.valueOf(UserCache.userId));
        if (type == 1) {
            // Sends the opposite of the toggle's current selected state: a selected toggle sends 0
            // and an unselected one sends 1. The view is not flipped here. For example, tapping an
            // unselected room toggle posts hideShow 1, and the toggle turns selected only when the
            // response comes back with hideShow 1.
            body.addProperty("hideShow", ivRoom.isSelected() ? 0 : 1);
        } else if (type == 2) {
            body.addProperty("rankingShow", ivRank.isSelected() ? 0 : 1);
        } else if (type == 3) {
            body.addProperty("forbidFollow", ivFollow.isSelected() ? 0 : 1);
        } else if (type == 4) {
            body.addProperty("shieldWhisper", ivChat.isSelected() ? 0 : 1);
        } else if (type == 5) {
            body.addProperty("giftTips", iv_chat_public.isSelected() ? 0 : 1);
        } else if (type == 6) {
            body.addProperty("hideLottery", iv_Lotter.isSelected() ? 0 : 1);
        }

        HttpUtil.doPost("https://app.example/userApi/member/update/switch", body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // Parsing and view updates are posted to the UI thread, because views may only be
                // touched there.
                VipSetActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        HttpResponseVipInfo httpResponseVipInfo = HttpUtil.parseData(result, HttpResponseVipInfo.class);
                        // The whole VipInfo is taken from the response, so every toggle is
                        // redrawn, not only the one tapped.
                        mVipInfo = httpResponseVipInfo.getDataBean();
                        setCheckState();
                        // When the server returns a non-empty msgTips, it is shown in a TipDialog.
                        if (!TextUtils.isEmpty(mVipInfo.msgTips)) {
                            new TipDialog(VipSetActivity.this).show(R.id.dialog_user, mVipInfo.msgTips, null, null);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                VipSetActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // On failure, mVipInfo and the toggles keep their previous state and only
                        // the message is shown.
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Same request pattern as vipSet but read-only. It posts only the user id and loads the full
     * set of switches.
     */
    private void getVipInfo() {
        JsonObject body = new JsonObject();
        body.addProperty("userId", Integer.valueOf(UserCache.userId));
        HttpUtil.doPost("https://app.example/userApi/member/info", body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                VipSetActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        HttpResponseVipInfo httpResponseVipInfo = HttpUtil.parseData(result, HttpResponseVipInfo.class);
                        mVipInfo = httpResponseVipInfo.getDataBean();

                        setCheckState();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                VipSetActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyActivity() {

    }
}
