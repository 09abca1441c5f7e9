/*
 * Shows one item of a list as a page: the item's icon and name, its place as "current/total", and
 * arrow and close buttons that call back into the hosting MemberActivity. newInstance packs the
 * item, its zero-based position and the list size into the arguments. initData reads them back
 * once the view exists, and onClick forwards taps to the activity's paging and closing methods.
 */
package com.ralrorex.ear.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.member.InterestListBean;

/**
 * 贵族特权详情页：贵族中心浮层里的一页，显示一项特权，左右箭头翻页，点空白处关闭浮层
 */
public class MemberFragment extends BaseFragment implements View.OnClickListener {

    private static final String KEY_INTEREST = "interest";
    private static final String KEY_POSITION = "position";
    private static final String KEY_SIZE = "size";

    /**
     * position is zero-based and size is the total count, and together they drive both the index
     * text and which arrows are shown.
     */
    public static MemberFragment newInstance(InterestListBean interest, int position, int size) {
        MemberFragment fragment = new MemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_INTEREST, interest);
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_SIZE, size);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_member;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        View root = getView();
        Bundle args = getArguments();
        // Without a view or arguments there is nothing to fill, so the page stays as laid out.
        if (root == null || args == null) {
            return;
        }
        InterestListBean interest = (InterestListBean) args.getSerializable(KEY_INTEREST);
        int position = args.getInt(KEY_POSITION);
        int size = args.getInt(KEY_SIZE);
        // A missing item leaves the icon and name unset, but the index and arrows below are still
        // filled.
        if (interest != null) {
            ImageLoad.loadImage(getActivity(), interest.iconUrl, (ImageView) root.findViewById(R.id.iv_icon));
            ((TextView) root.findViewById(R.id.tv_name)).setText(interest.interest);
        }
        ((TextView) root.findViewById(R.id.tv_index)).setText((position + 1) + "/" + size);
        // 第一页没有上一页，最后一页没有下一页
        root.findViewById(R.id.iv_left).setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps each arrow's space, so the layout does not shift. With
        // size 3, position 0 hides only the left arrow and position 2 hides only the right one;
        // with size 1 both are hidden.
        root.findViewById(R.id.iv_right).setVisibility(position < size - 1 ? View.VISIBLE : View.INVISIBLE);
        root.findViewById(R.id.iv_left).setOnClickListener(this);
        root.findViewById(R.id.iv_right).setOnClickListener(this);
        root.findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored under any other host, because the paging methods are called on
        // MemberActivity.
        if (!(getActivity() instanceof MemberActivity)) {
            return;
        }
        MemberActivity activity = (MemberActivity) getActivity();
        int id = v.getId();
        if (id == R.id.iv_left) {
            activity.pageToLeft();
        } else if (id == R.id.iv_right) {
            activity.pageToRight();
        } else if (id == R.id.tv_close) {
            activity.closePager();
        }
    }

    @Override
    public void onDestroyFragment() {

    }
}
