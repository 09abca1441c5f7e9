/*
 * Shows two record tabs in a ViewPager, each a RoomBottleRecorderFragment built for the same
 * drawType, linked to a SlidingTabLayout that draws the current title larger. onCreate sizes the
 * card, links the tabs to the pager and keeps currentPos in step with page changes so that only
 * the current title uses the 20sp size. Each time the popup is shown, onShowing asks both
 * fragments to reload for drawType and returns to the first tab. iv_back, iv_blank and
 * iv_blank_bottom all dismiss it.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.room.fragment.RoomBottleRecorderFragment;
import com.ralrorex.ear.network.bean.RoomWheelListBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 瓶妖记录
 */
public class RoomBottleRecorderPopupNew extends BasePopupWindow implements View.OnClickListener  {
    private ImageView iv_blank, iv_back;
    private ImageView iv_blank_bottom;
    private SlidingTabLayout star_tab;
    private ViewPager star_vp_content;
    private RelativeLayout rl_content;
    private List<RoomWheelListBean.DataBean> mBeanList = new ArrayList<>();
    public int drawType;
    private ArrayList<Fragment> fragments;
    private ImageView iv_bg;
    public RoomBottleRecorderPopupNew(@NonNull Context context, int drawType) {
        super(context);
        this.drawType = drawType;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_bottle_recorder_new);
    }

    protected void onCreate() {
        iv_blank = this.findViewById(R.id.iv_blank);
        iv_back = this.findViewById(R.id.iv_back);
        rl_content = this.findViewById(R.id.rl_content);
        iv_blank_bottom = this.findViewById(R.id.iv_blank_bottom);
        star_tab = this.findViewById(R.id.star_tab);
        star_vp_content = this.findViewById(R.id.star_vp_content);
        iv_bg = this.findViewById(R.id.iv_bg);
        iv_blank.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_blank_bottom.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = rl_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(20);
        // The width is the screen width less PXUtil.dip2px(20), and the height keeps a 690:900
        // ratio. A width of 1020 px gives 1020*900/690.0 = 1330.4, truncated to 1330.
        layoutParams.height = (int) (layoutParams.width * 900 / 690.0);
        rl_content.setLayoutParams(layoutParams);

        fragments = new ArrayList<>();
        // The fragment's first argument tells the tabs apart: 1 for the first title and 2 for the
        // second.
        fragments.add(RoomBottleRecorderFragment.newInstance(1, drawType));
        fragments.add(RoomBottleRecorderFragment.newInstance(2, drawType));
        String[] star_tab_title = new String[]{"我的", "手气榜"};
        star_tab.setViewPager(star_vp_content,star_tab_title,(AppCompatActivity)getContext(),fragments);
        // currentPos is still 0 here, so the first title starts at the larger size.
        star_tab.getTitleView(currentPos).setTextSize(0,getContext().getResources().getDimensionPixelSize(R.dimen.text_size_20sp));
        star_vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old title is shrunk before the new one is enlarged, which is why currentPos
                // is updated only afterwards.
                star_tab.getTitleView(currentPos).setTextSize(0,getContext().getResources().getDimensionPixelSize(R.dimen.text_size_17sp));
                star_tab.getTitleView(position).setTextSize(0,getContext().getResources().getDimensionPixelSize(R.dimen.text_size_20sp));
                currentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // drawType 1 and 2 each have their own background, and any other value uses
        // bottle_bg_z_ic.
        ImageLoad.loadImage(getContext(),drawType == 1 ?   R.mipmap.bottle_bg_n_ic :  drawType == 2 ? R.mipmap.bottle_bg_s_ic : R.mipmap.bottle_bg_z_ic,iv_bg);
    }

    /**
     * Index of the title drawn at 20sp. The int default of 0 matches the first tab.
     */
    private int currentPos;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_blank:
            case R.id.iv_blank_bottom:
                dismiss();
                break ;
        }
    }
    @Override
    public void onShowing() {
        super.onShowing();
        // Both fragments reload on every show, not just the first.
        if (fragments != null && fragments.size() > 0) {
            ((RoomBottleRecorderFragment)fragments.get(0)).getData(drawType);
            ((RoomBottleRecorderFragment)fragments.get(1)).getData(drawType);
            if (star_tab != null){
                // currentPos is reset to 0 before switching, so a page-change callback from
                // setCurrentTab would treat tab 0 as the old title. Tab 1 is therefore shrunk by
                // hand.
                currentPos = 0;
                star_tab.setCurrentTab(currentPos);
                star_tab.getTitleView(1).setTextSize(0,getContext().getResources().getDimensionPixelSize(R.dimen.text_size_17sp));
            }
        }
    }
}
