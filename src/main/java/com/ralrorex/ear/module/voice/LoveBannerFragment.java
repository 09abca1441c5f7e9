/*
 * Shows one couple-gift banner in a room. newInstance stores a LoveBannerBean as a Serializable
 * argument, and initData reads it back to load both users' circular avatars, the gift name and the
 * "X count" text. When the banner carries a non-zero room id, the whole content area becomes a tap
 * target that enters that room through RoomInManager.
 */
package com.ralrorex.ear.module.voice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.LoveBannerBean;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StringUtils;

/**
 * 房间情侣礼物展示展示界面
 */

public class LoveBannerFragment extends BaseFragment {

    private static final String TAG = "LoveBannerFragment";
    /**
     * Argument key shared by newInstance and initData.
     */
    private static final String KEY_DATA = "data";

    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.iv_target)
    ImageView iv_target;
    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.tv_gift_number)
    TextView tv_gift_number;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    private LoveBannerBean loveBannerBean;

    public static LoveBannerFragment newInstance(LoveBannerBean loveBannerBean) {
        LoveBannerFragment fragment = new LoveBannerFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, loveBannerBean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_love_banner;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            loveBannerBean = (LoveBannerBean) getArguments().getSerializable(KEY_DATA);
            ImageLoad.loadImageCircle(getContext(), loveBannerBean.userInfo.thumbIconUrl, iv_user);
            ImageLoad.loadImageCircle(getContext(), loveBannerBean.targetInfo.thumbIconUrl, iv_target);
            tv_gift.setText(loveBannerBean.giftName);
            // For giftNum 3 the text is "X 3".
            tv_gift_number.setText(String.valueOf("X " + loveBannerBean.giftNum));
            // The listener is attached only for a non-empty roomId that parses to a non-zero int:
            // "0" leaves the banner untappable, while "128" enters room 128. roomId must be
            // decimal integer text, since Integer.parseInt throws otherwise.
            if (!TextUtils.isEmpty(loveBannerBean.roomId) && Integer.parseInt(loveBannerBean.roomId) != 0) {
                ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The room is entered only when StringUtils.isNotFastClick() returns true;
                        // TAG is passed along with the room id.
                        if(StringUtils.isNotFastClick()){
                            RoomInManager.getInstance(getActivity()).attemptEnterRoom(TAG, Integer.parseInt(loveBannerBean.roomId), null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroyFragment() {

    }

    /**
     * Both avatars reach this handler through the click listeners set up in
     * LoveBannerFragment_ViewBinding.
     */
    @OnClick({R.id.iv_user, R.id.iv_target})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user:
                break;
            case R.id.iv_target:
                break;
        }
    }
}
