/*
 * Shows a paged, pull-to-refresh list of voice rooms filtered by an id passed as an argument.
 * initData reads that id and the stored login values, then asks the presenter for page 1. The
 * presenter answers through roomListSuccess or roomListFail. Refresh restarts at page 1 and
 * load-more asks for the next page. Results collect in mBeanList, which the inner adapter reads to
 * draw rows, and tapping a row asks RoomInManager to enter that room. initData calls mPresenter,
 * so initPresenter must have run before it.
 */
package com.ralrorex.ear.module.voice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.ActiveListActivity;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.custom_view.HeadMoreImageView;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.Hearsay;
import com.ralrorex.ear.module.voice.contract.VoiceRoomContract;
import com.ralrorex.ear.module.voice.presenter.VoiceRoomPresenter;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomFragment extends BaseFragment implements VoiceRoomContract.View {

    private static final String TAG = "VoiceRoomFragment";
    /**
     * Bundle key that newInstance writes and initData reads for the list filter id.
     */
    private static final String KEY_ID = "ID";

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_data_voice_room)
    RecyclerView mRvData;
    @BindView(R.id.vp_voice_room)
    ViewPager mViewPager;
    @BindView(R.id.ll_banner_voice_room)
    LinearLayout ll_banner;
    @BindView(R.id.ll_point_up)
    LinearLayout ll_point_up;
    @BindView(R.id.iv_active)
    ImageView iv_active;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.nest)
    NestedScrollView nest;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    private VoiceRoomListAdapter mAdapter;

    private VoiceRoomPresenter mPresenter;
    /**
     * One-based page last requested; roomListFail steps it back after a failed later page.
     */
    private int mPageNum = 1;
    private int mPageSize = 16;
    /**
     * Total page count from the latest successful response; loadMore compares mPageNum against it.
     */
    private int mAllPages;

    private String mId;
    private String mToken;
    private String mUserId;


    public VoiceRoomFragment() {
    }

    public static VoiceRoomFragment newInstance(String id) {
        VoiceRoomFragment fragment = new VoiceRoomFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new VoiceRoomPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mId = getArguments().getString(KEY_ID);
        }

        mToken = SharedPreferenceUtils.getInstance(getActivity()).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(getActivity()).getString("user_id");
        // An id of "0" becomes an empty string, so the request sends an empty filter; the banner
        // shows only for id "1".
        if (mId.equals("0"))
            mId = "";
        ll_banner.setVisibility(mId.equals("1") ? View.VISIBLE : View.GONE);
        mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);


        //刷新事件
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Resetting the no-more-data flag and the page to 1 makes roomListSuccess clear the list
        // instead of appending to it.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            if (mPresenter == null) return;
            mRefreshLayout.setNoMoreData(false);
            mPageNum = 1;
            mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (mPresenter == null) return;
            loadMore();
        });
        //初始化数据列表
        mRvData.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new VoiceRoomListAdapter();
        mRvData.setAdapter(mAdapter);

        iv_active.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActiveListActivity.start(getActivity());
            }
        });

    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_voice_room;
    }

    /**
     * Requests the next page only while pages remain, e.g. page 2 of 3 moves to page 3. At page 3
     * of 3 no request is made and the load-more spinner closes after 300 ms.
     */
    public void loadMore() {
        if (mPageNum < mAllPages) {
            ++mPageNum;
            mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
        } else {
            mRefreshLayout.finishLoadMore(300);

        }
    }

    /**
     * Rows shown by the adapter; each change here is followed by a matching notify call in
     * roomListSuccess.
     */
    private List<RoomListBean.DataBean.ListBean> mBeanList = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void roomListSuccess(RoomListBean bean) {
        try {
            hideLoading();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(true);
                // Both indicators are closed on every response, because the same callback serves
                // refresh and load-more.
                mRefreshLayout.finishRefresh(true);

            }


            if (bean == null || bean.getData() == null) return;
            mAllPages = bean.getData().getPages();
            if (mPageNum >= mAllPages) {
                // Once the last page has arrived, load-more closes with the no-more-data flag set,
                // which the refresh listener clears again.
                mRefreshLayout.finishLoadMore(10, true, true);
            }
            // Page 1 replaces the list; later pages append and notify only the new range. For
            // example, 16 rows plus 16 more from page 2 give notifyItemRangeInserted(16, 16).
            int prePosition = 0;
            if (mPageNum == 1) {
                mBeanList.clear();
            } else {
                prePosition = mBeanList.size();
            }
            mBeanList.addAll(bean.getData().getList());

            if (mAdapter != null) {
                if (mPageNum == 1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(prePosition, mBeanList.size() - prePosition);
                }
            }
            // The empty view replaces the scroll area only when the whole list is empty; id "-1"
            // gets its own empty text.
            if (mBeanList.size() > 0) {
                empty.setVisibility(View.GONE);
                nest.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.VISIBLE);
                nest.setVisibility(View.GONE);
                if (mId.equals("-1")) {
                    tv_empty_text.setText(getString(R.string.no_data_attention_room));
                } else {
                    tv_empty_text.setText(getString(R.string.no_data_room));
                }
            }
        } catch (Exception e) {
            // Any exception is printed and dropped, so the views keep whatever state was set
            // before it.
            e.printStackTrace();
        }
    }

    @Override
    public void roomListFail(int code, String msg) {
        try {
            showToast(msg);
            hideLoading();
            // Steps back a failed later page so the next load-more asks for the same page again;
            // page 1 stays at 1.
            if (mPageNum > 1) {
                --mPageNum;
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
            } else {
                // Stops before touching the empty views when the refresh layout field is null.
                return;
            }
            // The network empty state appears only when no network is available; other failures
            // leave the current list showing.
            if (!NetWorkUtil.isNetworkAvailable()) {
                empty.setVisibility(View.VISIBLE);
                nest.setVisibility(View.GONE);
                ImageLoad.loadImage(getContext(), R.drawable.default_empty_network, ivEmptyIcon);
                tv_empty_text.setText("网络出了小差,稍后再试!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyFragment() {
        // With the presenter cleared, the refresh, load-more and row-click handlers do nothing.
        mPresenter = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setHearsay(List<Hearsay> time) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads the fragment's mBeanList directly, so its item count follows that list.
     */
    class VoiceRoomListAdapter extends RecyclerView.Adapter<VoiceRoomListAdapter.VoiceRoomListViewHolder> {

        @NonNull
        @Override
        public VoiceRoomListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VoiceRoomListViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_voice_room_list_3, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VoiceRoomListViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // On an emulator the cover URL goes through ChangeUrlWithRule with "200"; otherwise
            // the raw URL is loaded.
            ImageLoad.loadImage(getContext(), DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getCoverUrl(), "200") : mBeanList.get(position).getCoverUrl(), holder.mIvCover);

            // The second cover is hidden when there is no room URL, so a recycled row does not
            // keep the previous room's image visible.
            if (!android.text.TextUtils.isEmpty(mBeanList.get(position).getRoomUrl())) {
                holder.mIvCover2.setVisibility(View.VISIBLE);
                ImageLoad.loadImage(getContext(), DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getRoomUrl(), "200") : mBeanList.get(position).getRoomUrl(), holder.mIvCover2);
            } else {
                holder.mIvCover2.setVisibility(View.GONE);
            }
            // The theme image is loaded only when the room type URL is non-empty.
            if (!TextUtils.isEmpty(mBeanList.get(position).getRoomTypeUrl()))
                Glide.with(getActivity()).load(mBeanList.get(position).getRoomTypeUrl()).into(holder.ivTheme);
            // Collects each user's thumbIconUrl in list order for the avatar strip. With no users
            // the strip is INVISIBLE, so it still keeps its space in the layout.
            if (mBeanList.get(position).getUserInfos() != null && mBeanList.get(position).getUserInfos().size() > 0) {
                String[] thumbUrls = new String[mBeanList.get(position).getUserInfos().size()];
                for (int i = 0; i < mBeanList.get(position).getUserInfos().size(); i++) {
                    thumbUrls[i] = mBeanList.get(position).getUserInfos().get(i).thumbIconUrl;
                }
                holder.head_more_view.setViewData(thumbUrls);
                holder.head_more_view.setVisibility(View.VISIBLE);
            } else {
                holder.head_more_view.setVisibility(View.INVISIBLE);
            }
            holder.mTvRoomName.setText(mBeanList.get(position).getName());
            holder.tv_nick_name.setText(mBeanList.get(position).getNickName());
            StringUtils.setNickNameStyle(holder.tv_nick_name, mBeanList.get(position).getVip());
            holder.mTvNumber.setText(mBeanList.get(position).getHeat() + "");
            // Shows the room number, or the room id when the number is 0. For example, roomNum 0
            // and roomId 5012 give "ID：5012".
            holder.ID.setText("ID：" + (mBeanList.get(position).getRoomNum() == 0 ? mBeanList.get(position).getRoomId() : mBeanList.get(position).getRoomNum()));
            ImageLoad.loadImageCircle(getContext(), mBeanList.get(position).getThumbIconUrl(), holder.iv_thumb);
            // A sex value of 1 shows the male icon; any other value shows the female icon.
            ImageLoad.loadImage(getContext(), mBeanList.get(position).getSex() == 1 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman, holder.iv_sex);

            // The lock and new markers are set both ways on every bind, so recycled rows show the
            // current room's values.
            if (mBeanList.get(position).getIsLock() == 1) {
                holder.mIvLock.setVisibility(View.VISIBLE);
            } else {
                holder.mIvLock.setVisibility(View.GONE);
            }
            holder.iv_new.setVisibility(mBeanList.get(position).getIsNewHall() == 1 ? View.VISIBLE : View.GONE);

            // Uses the position captured at bind time. The click is ignored when the presenter is
            // gone, the list is empty, or StringUtils.isNotFastClick returns false; otherwise it
            // enters the room by its room id, passing this fragment's TAG.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPresenter != null && mBeanList != null && mBeanList.size() != 0) {
                        if (!StringUtils.isNotFastClick()) {
                            return;
                        }
                        int roomId = mBeanList.get(position).getRoomId();
                        RoomInManager.getInstance(getActivity())
                                .attemptEnterRoom(TAG, roomId, null);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null, otherwise its current size.
            return mBeanList == null ? 0 : mBeanList.size();
        }

        class VoiceRoomListViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_cover)
            ImageView mIvCover;
            @BindView(R.id.iv_cover2)
            ImageView mIvCover2;
            @BindView(R.id.iv_lock)
            ImageView mIvLock;
            @BindView(R.id.tv_room_name)
            TextView mTvRoomName;
            @BindView(R.id.card_view)
            CardView mCardView;
            @BindView(R.id.tv_number)
            TextView mTvNumber;
            @BindView(R.id.ID)
            TextView ID;
            @BindView(R.id.tv_nick_name)
            TextView tv_nick_name;
            @BindView(R.id.iv_theme)
            ImageView ivTheme;
            @BindView(R.id.iv_new)
            ImageView iv_new;
            @BindView(R.id.iv_thumb)
            ImageView iv_thumb;
            @BindView(R.id.iv_sex)
            ImageView iv_sex;
            @BindView(R.id.head_more_view)
            HeadMoreImageView head_more_view;

            public VoiceRoomListViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills the annotated fields through the matching _ViewBinding class, which fails
                // if the row layout lacks any of these ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
