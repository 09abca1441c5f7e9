/*
 * Profile data tab showing ID, sex, level, charm, birthday and signature. The id comes from the
 * arguments, and the rest arrives later through setPersionInfo. refreshUI runs both after view
 * creation and on every update, and draws only when a view exists.
 */
package com.ralrorex.ear.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.network.bean.StrangerBean;

/**
 * 个人主页的“资料”页：ID、性别、等级、魅力值、生日、个性签名
 */
public class PersionFragment extends BaseFragment {

    private static final String KEY_USER_ID = "userId";

    /**
     * Null until setPersionInfo is called. While it is null only the id is shown.
     */
    private StrangerBean mStrangerBean;

    public static PersionFragment newInstance(int userId) {
        PersionFragment fragment = new PersionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_persion;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshUI();
    }

    /**
     * 个人主页拿到资料后调用；视图还没创建时先保存，创建后再显示
     */
    public void setPersionInfo(StrangerBean strangerBean) {
        // Stored first, so a call made before the view exists is still drawn when initData runs.
        mStrangerBean = strangerBean;
        refreshUI();
    }

    private void refreshUI() {
        View root = getView();
        if (root == null) {
            return;
        }
        // The bean's id wins when it is non-zero; otherwise the argument id is used, and 0 when
        // there are no arguments. For example, a bean id of 0 with argument 1024 shows "1024".
        int userId = getArguments() == null ? 0 : getArguments().getInt(KEY_USER_ID);
        ((TextView) root.findViewById(R.id.tv_user_id)).setText(String.valueOf(mStrangerBean != null && mStrangerBean.getUserId() != 0 ? mStrangerBean.getUserId() : userId));
        if (mStrangerBean == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.tv_sex)).setText(getString(mStrangerBean.getSex() == 1 ? R.string.mine_sex_man : R.string.mine_sex_woman));
        ((TextView) root.findViewById(R.id.tv_level)).setText("Lv." + mStrangerBean.getLevel());
        ((TextView) root.findViewById(R.id.tv_charm)).setText(String.valueOf(mStrangerBean.getCharm()));
        ((TextView) root.findViewById(R.id.tv_birth)).setText(mStrangerBean.getBirth());
        ((TextView) root.findViewById(R.id.tv_sign)).setText(mStrangerBean.getSign());
    }

    @Override
    public void onDestroyFragment() {

    }
}
