/*
 * Shows a ranking popup with one tab per entry in mTitles, each backed by its own
 * RoomBottleRankFragment. The constructor stores gameType and drawType and then calls onCreate.
 * onCreate sizes the content area from the screen width, picks its background from gameType, and
 * hands the fragments to the CommonTabLayout. Tapping iv_back or iv_blank dismisses it.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralrorex.ear.R;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.TabEntity;
import com.ralrorex.ear.module.room.fragment.RoomBottleRankFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 瓶妖排行榜
 */
public class RoomBottleRankPopup extends BasePopupWindow implements View.OnClickListener  {
    /**
     * Field initializers run after super(context) returns, so getContext() can already be used
     * here. The array length decides how many tabs and fragments onCreate builds.
     */
    private String[] mTitles = {getContext().getString(R.string.room_activity_today), getContext().getString(R.string.room_activity_yes)};
    private ImageView iv_blank, iv_back;
    private LinearLayout ll_content;
    private CommonTabLayout tab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mCustomTabEntities = new ArrayList<>();
    private int drawType = 1;
    private int gameType = 1;
    public RoomBottleRankPopup(@NonNull Context context, int gameType, int drawType) {
        super(context);
        this.drawType = drawType;
        this.gameType = gameType;
        // onCreate runs only after both types are stored, so the fragments get the passed values
        // rather than the defaults of 1.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_bottle_rank);
    }

    protected void onCreate() {
        iv_blank = this.findViewById(R.id.iv_blank);
        tab = this.findViewById(R.id.tab);
        iv_back = this.findViewById(R.id.iv_back);
        ll_content = this.findViewById(R.id.ll_content);
        iv_blank.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // Keeps a 1125:1410 ratio at full screen width. For a 1080 px screen the height is
        // 1080*1410/1125.0 = 1353.6, truncated to 1353.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 1410 / 1125.0);
        ll_content.setLayoutParams(layoutParams);
        // gameType 2 uses bottle_bg2, 3 or more uses bg_wheel_2, and 1 or any smaller value falls
        // back to bg_wheel.
        int xu = R.mipmap.bg_wheel;
        if (gameType == 2){
            xu = R.mipmap.bottle_bg2;
        }else if (gameType >= 3){
            xu = R.mipmap.bg_wheel_2;
        }
        ll_content.setBackgroundResource(xu);
        for (int i = 0; i < mTitles.length; i++) {
            // The fragment's first argument is the tab position plus one, so the two tabs pass 1
            // and 2.
            mFragments.add(RoomBottleRankFragment.newInstance(i+1, this.gameType, drawType));
            mCustomTabEntities.add(new TabEntity(mTitles[i]));
        }
        // The context must be a RoomActivity, or this cast throws. The fragments are shown inside
        // R.id.bottle_container.
        tab.setTabData(mCustomTabEntities, (RoomActivity)getContext(), R.id.bottle_container, mFragments);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_blank:
                dismiss();
                break ;
        }
    }
}
