/*
 * Card for one member level in the member centre. It shows the level image and name, and whether
 * the user's current level matches it, with the expiry date when it does. Data arrives through the
 * newInstance arguments or later through setUserData, and refreshUI draws only once a view exists,
 * so either order works.
 */
package com.ralrorex.ear.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.member.VipCategory;

/**
 * 贵族中心里一个贵族等级的卡片：等级图、名称，以及当前用户是否已开通和到期时间
 */
public class MemberTypeFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and initData.
     */
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_VIP = "vip";
    private static final String KEY_EXPIRATION = "expiration";

    private VipCategory mCategory;
    /**
     * The user's current level code, compared with mCategory.code.
     */
    private int mVip;
    private String mExpiration;

    public static MemberTypeFragment newInstance(VipCategory category, int vip, String expiration) {
        // Data goes into the arguments Bundle, so the framework can rebuild the card after
        // recreation.
        MemberTypeFragment fragment = new MemberTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CATEGORY, category);
        bundle.putInt(KEY_VIP, vip);
        bundle.putString(KEY_EXPIRATION, expiration);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_member_type;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments are read only while no category is held, so data already pushed through
        // setUserData before the view existed is not overwritten by the original arguments.
        if (mCategory == null && getArguments() != null) {
            mCategory = (VipCategory) getArguments().getSerializable(KEY_CATEGORY);
            mVip = getArguments().getInt(KEY_VIP);
            mExpiration = getArguments().getString(KEY_EXPIRATION);
        }
        refreshUI();
    }

    /**
     * 贵族中心重新加载后更新本卡片；视图还没创建时只保存数据，创建后再显示
     */
    public void setUserData(VipCategory category, int vip, String expiration) {
        mCategory = category;
        mVip = vip;
        mExpiration = expiration;
        refreshUI();
    }

    /**
     * Returns early without a view or a category, so calling it too early draws nothing and does
     * no harm.
     */
    private void refreshUI() {
        View root = getView();
        if (root == null || mCategory == null) {
            return;
        }
        ImageLoad.loadImage(getActivity(), mCategory.url, (ImageView) root.findViewById(R.id.iv_type));
        ((TextView) root.findViewById(R.id.tv_name)).setText(mCategory.name);
        TextView tvState = root.findViewById(R.id.tv_state);
        // Opened only when the codes match exactly. For example, user level 2 on the card with
        // code 2 shows the opened text with the expiry (empty when null); on the card with code 3
        // it shows not opened.
        if (mVip == mCategory.code) {
            tvState.setText(getString(R.string.mine_member_opened, mExpiration == null ? "" : mExpiration));
        } else {
            tvState.setText(getString(R.string.mine_member_not_opened));
        }
    }

    @Override
    public void onDestroyFragment() {

    }
}
