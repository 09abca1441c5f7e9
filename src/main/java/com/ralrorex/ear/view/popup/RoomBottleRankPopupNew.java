/*
 * Shows a ranking popup whose two tabs of RoomBottleRankFragment are switched by the tv_chu and
 * tv_gao views. The constructor stores gameType and drawType, then calls onCreate. onCreate looks
 * up the views, sizes rl_content from the screen width, builds one fragment per title into
 * R.id.bottle_container and sets the starting selected states. onClick keeps rankType, iv_tab's
 * selected state and the current tab in step, and iv_back or iv_blank dismisses the popup.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralrorex.ear.R;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.TabEntity;
import com.ralrorex.ear.module.room.fragment.RoomBottleRankFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 瓶妖排行榜
 */
public class RoomBottleRankPopupNew extends BasePopupWindow implements View.OnClickListener  {
    private String[] mTitles = {"今日榜", "昨日榜"};
    private ImageView iv_blank, iv_back;
    private LinearLayout ll_content;
    private CommonTabLayout tab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mCustomTabEntities = new ArrayList<>();
    private int drawType = 1;
    private int gameType = 1;
    private ImageView iv_tab;
    private TextView tv_chu, tv_gao;
    private ImageView iv_pool_text;
    private RelativeLayout rl_content;
    private FrameLayout bottle_container;
    private RelativeLayout rl_type;
    private ImageView iv_bg;
    public RoomBottleRankPopupNew(@NonNull Context context, int gameType, int drawType) {
        super(context);
        this.drawType = drawType;
        this.gameType = gameType;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_bottle_rank_new);
    }

    protected void onCreate() {
        iv_blank = this.findViewById(R.id.iv_blank);
        tab = this.findViewById(R.id.tab);
        iv_back = this.findViewById(R.id.iv_back);
        ll_content = this.findViewById(R.id.ll_content);
        this.iv_tab = findViewById(R.id.iv_tab);
        tv_chu = this.findViewById(R.id.tv_chu);
        tv_gao = this.findViewById(R.id.tv_gao);
        iv_pool_text = this.findViewById(R.id.iv_pool_text);
        rl_content = this.findViewById(R.id.rl_content);
        bottle_container = this.findViewById(R.id.bottle_container);
        rl_type = this.findViewById(R.id.rl_type);
        iv_bg = this.findViewById(R.id.iv_bg);
        iv_blank.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_tab.setOnClickListener(this);
        tv_chu.setOnClickListener(this);
        tv_gao.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = rl_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // Uses a width-based 750:994 ratio plus PXUtil.dip2px(15). On a 1080 px screen the ratio
        // part is 1080*994/750.0 = 1431.36, truncated to 1431 before the extra margin is added.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 994/750.0) + PXUtil.dip2px(15);
        rl_content.setLayoutParams(layoutParams);
        for (int i = 0; i < mTitles.length; i++) {
            // Tab positions 0 and 1 map to fragment first arguments 1 and 2. tv_chu and tv_gao use
            // the same mapping with setCurrentTab.
            mFragments.add(RoomBottleRankFragment.newInstance(i+1, gameType, drawType));
            mCustomTabEntities.add(new TabEntity(mTitles[i]));
        }
        tab.setTabData(mCustomTabEntities, (RoomActivity)getContext(), R.id.bottle_container, mFragments);
        // iv_bg is selected only for drawType 2. iv_tab starts unselected to match rankType's
        // starting value of 1.
        iv_bg.setSelected(drawType == 2);
        this.iv_tab.setSelected(false);
    }
    /**
     * Records which tab the buttons last chose: 1 for tab 0 through tv_chu, 2 for tab 1 through
     * tv_gao.
     */
    int rankType = 1;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chu:
                // The guard skips the switch when the tapped button's tab is already current.
                // iv_tab stays selected only while rankType is 2.
                if (rankType != 1){
                    rankType = 1;
                    this.iv_tab.setSelected(rankType == 2);
                    tab.setCurrentTab(0);
                }
                break ;
            case R.id.tv_gao:
                if (rankType != 2){
                    rankType = 2;
                    this.iv_tab.setSelected(rankType == 2);
                    tab.setCurrentTab(1);
                }
                break ;
            case R.id.iv_back:
            case R.id.iv_blank:
                dismiss();
                break ;
        }
    }
}
