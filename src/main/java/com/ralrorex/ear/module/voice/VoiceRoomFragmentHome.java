/*
 * Shows one paged list of voice rooms, filtered by an id passed in the fragment's arguments.
 * initData reads that id, the login token and the user id, requests page 1 from the presenter, and
 * sets up a RecyclerView that does not scroll. The presenter answers through roomListSuccess or
 * roomListFail. mBeanList is shared by these callbacks and the adapter: page 1 replaces it, later
 * pages append to it, and each non-empty result posts the row count on EventBus. Outside callers
 * use freshData to reload and loadMore to fetch the next page, and tapping a row asks
 * RoomInManager to enter that room.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.event.UpdateRoomHeightEvent;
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
import com.module.tools.util.PXUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/****
 * 语聊房Fragment
 */
public class VoiceRoomFragmentHome extends BaseFragment implements VoiceRoomContract.View {

    /**
     * Passed as the first argument of attemptEnterRoom when a row is tapped.
     */
    private static final String TAG = "VoiceRoomFragment";

    @BindView(R.id.rv_data_voice_room_home)
    RecyclerView mRvData;

    @BindView(R.id.empty)
    RelativeLayout empty;

    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    @BindView(R.id.nest_home)
    LinearLayout nest;

    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;

    /**
     * Set in initPresenter and set to null in onDestroyFragment. Row clicks check it, so taps
     * after destruction do nothing.
     */
    private VoiceRoomPresenter mPresenter;
    private VoiceRoomListAdapter mAdapter;

    private String mToken;
    private String mUserId;
    /**
     * Page count from the last successful response. It is 0 until the first response arrives, so
     * loadMore does nothing before then.
     */
    private int mAllPages;
    /**
     * Page most recently requested. roomListSuccess uses it to choose between replacing and
     * appending, and roomListFail steps it back.
     */
    private int mPageNum = 1;
    private int mPageSize = 15;
    /**
     * Rows behind the adapter, which reads this list directly. The fragment sends the change
     * notifications itself after each response.
     */
    public List<RoomListBean.DataBean.ListBean> mBeanList = new ArrayList<>();

    private static final String KEY_ID = "ID";
    /**
     * Filter sent with every request and with each count event. A value of "0" becomes an empty
     * string, and "-1" selects a different empty-state text.
     */
    private String mId;

    /**
     * The id is stored in the arguments Bundle, so the fragment can read it back in initData after
     * being recreated.
     */
    public static VoiceRoomFragmentHome newInstance(String id) {
        VoiceRoomFragmentHome fragment = new VoiceRoomFragmentHome();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resets to page 1 and requests it again, and the success callback then clears and replaces
     * the list. Any exception, for example from a presenter that is not set, is printed and
     * swallowed.
     */
    public void freshData() {
        try {
            mPageNum = 1;
            mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_voice_room_home;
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
        // Both values are read from SharedPreferences each time initData runs and are reused by
        // every later request.
        mToken = SharedPreferenceUtils.getInstance(getActivity()).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(getActivity()).getString("user_id");

        // Requests and count events for the "0" tab carry an empty id instead.
        if (mId.equals("0")) {
            mId = "";
        }
        // The request is sent before the adapter is attached. roomListSuccess checks mAdapter for
        // null, so an early result still fills mBeanList.
        mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);

        // List is laid out inside a parent scroll container, so it doesn't scroll itself
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvData.setLayoutManager(linearLayoutManager);
        mAdapter = new VoiceRoomListAdapter();
        mRvData.setAdapter(mAdapter);
    }


    @Override
    public void onDestroyFragment() {
        // Row clicks check for a null presenter, so taps after this point are ignored.
        mPresenter = null;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The page counter is bumped before the request, so the success callback sees a page above 1
     * and appends. For example, with mAllPages 3 and mPageNum 1 it requests page 2, and at 3 it
     * requests nothing.
     */
    public void loadMore() {
        if (mPageNum < mAllPages) {
            mPageNum++;
            mPresenter.roomList(mToken, mUserId, mId, mPageSize, mPageNum);
        }
    }

    /**
     * Receives a page of rooms, updates mBeanList and the adapter, then switches between the list
     * and the empty view. Every exception is printed and swallowed.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void roomListSuccess(RoomListBean info) {
        try {
            hideLoading();
            // A null response or null data returns after hiding the loading view and leaves the
            // list unchanged.
            if (info == null) return;
            if (info.getData() == null) return;
            // Pages is stored before the list is touched, so loadMore has the new bound even when
            // this page is empty.
            mAllPages = info.getData().getPages();
            if (mPageNum == 1) {
                mBeanList.clear();
            }
            // The size before the append is where the new rows start. For example, 15 existing
            // rows plus a page of 15 gives notifyItemRangeInserted(15, 15).
            int size = mBeanList.size();
            mBeanList.addAll(info.getData().getList());
            if (mAdapter != null) {
                // Page 1 replaced the whole list, so a full refresh is needed instead of a range
                // insert.
                if (mPageNum == 1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(size, mBeanList.size() - size);
                }
            }

            if (mBeanList.size() > 0) {
                empty.setVisibility(View.GONE);
                nest.setVisibility(View.VISIBLE);
                // The current total row count and mId are posted, so a listener can react to this
                // tab's new size.
                EventBus.getDefault().post(new UpdateRoomHeightEvent(mBeanList.size(), mId));
            } else {
                // Only page 1 can show the empty view and post a count of 0. An empty list on a
                // later page changes no views.
                if (mPageNum == 1) {
                    EventBus.getDefault().post(new UpdateRoomHeightEvent(0, mId));
                    empty.setVisibility(View.VISIBLE);
                    nest.setVisibility(View.GONE);
                    if (mId.equals("-1"))
                        tv_empty_text.setText(getString(R.string.no_data_attention_room));
                    else
                        tv_empty_text.setText(getString(R.string.no_data_room));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message and hides the loading view. It then steps the page back, so the
     * next loadMore asks for the same page again. For example, a failed page 3 leaves mPageNum at
     * 2, while page 1 stays at 1.
     */
    @Override
    public void roomListFail(int code, String msg) {
        try {
            showToast(msg);
            hideLoading();
            if (mPageNum > 1) {
                --mPageNum;
            }
            // The network empty image and text appear only when there is no connection. Other
            // failures keep whatever the views already show.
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
    public void setHearsay(List<Hearsay> hearsays) {
    }

    class VoiceRoomListAdapter extends RecyclerView.Adapter<VoiceRoomListAdapter.VoiceRoomListViewHolder> {

        @NonNull
        @Override
        public VoiceRoomListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with parent but not attached, so RecyclerView adds them itself.
            return new VoiceRoomListViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_voice_room_list_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VoiceRoomListViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // On an emulator the cover URL is passed through ChangeUrlWithRule with "200" before
            // loading. On a device the URL is used as is.
            String cover = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getCoverUrl(), "200") : mBeanList.get(position).getCoverUrl();
            ImageLoad.loadImage(getContext(), cover, holder.mIvCover);
            // The second cover is shown only when roomUrl is non-empty. Otherwise it is hidden, so
            // a recycled row does not keep another room's image.
            if (!TextUtils.isEmpty(mBeanList.get(position).getRoomUrl())) {
                holder.mIvCover2.setVisibility(View.VISIBLE);
                cover = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getRoomUrl(), "200") : mBeanList.get(position).getRoomUrl();
                ImageLoad.loadImage(getContext(), cover, holder.mIvCover2);
            } else {
                holder.mIvCover2.setVisibility(View.GONE);
            }
            // The theme image is loaded only when its URL is non-empty.
            if (!TextUtils.isEmpty(mBeanList.get(position).getRoomTypeUrl())) {
                Glide.with(getActivity())
                        .load(mBeanList.get(position).getRoomTypeUrl())
                        .into(holder.ivTheme);
            }

            // The card is set to 110dp wide, with height at a 79:110 ratio. For example, at 2
            // pixels per dp the width is 220 and the height is (int)(220 / 110.0 * 79) = 158.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mCardView.getLayoutParams();
            layoutParams.width = PXUtil.dip2px(110);
            layoutParams.height = (int) (layoutParams.width / 110.0 * 79);
            holder.mCardView.setLayoutParams(layoutParams);

            holder.mTvRoomName.setText(mBeanList.get(position).getName());
            holder.tv_nick_name.setText(mBeanList.get(position).getNickName());
            StringUtils.setNickNameStyle(holder.tv_nick_name, mBeanList.get(position).getVip());
            //房间人气值
            holder.mTvNumber.setText(mBeanList.get(position).getHeat() + "");
            // Shows roomNum, or roomId when roomNum is 0. For example, roomNum 0 and roomId 1234
            // display "ID：1234".
            holder.ID.setText("ID：" + (mBeanList.get(position).getRoomNum() == 0
                    ? mBeanList.get(position).getRoomId() : mBeanList.get(position).getRoomNum()));
            ImageLoad.loadImageCircle(getContext(), mBeanList.get(position).getThumbIconUrl(), holder.iv_thumb);
            // A sex value of 1 picks the man icon, and any other value picks the woman icon.
            ImageLoad.loadImage(getContext(), mBeanList.get(position).getSex() == 1 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman, holder.iv_sex);
            //是否有锁
            if (mBeanList.get(position).getIsLock() == 1) {
                holder.mIvLock.setVisibility(View.VISIBLE);
            } else {
                holder.mIvLock.setVisibility(View.GONE);
            }

            // The badge is visible only when isNewHall is 1 and hidden for any other value.
            holder.iv_new.setVisibility(mBeanList.get(position).getIsNewHall() == 1 ? View.VISIBLE : View.GONE);

            // Each bind replaces the row's click listener with one for this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        if (mBeanList == null) return;
                        if (mBeanList.size() == 0) return;
                        //避免快速点击导致众多请求或跳转
                        if (StringUtils.isNotFastClick()) {
                            // roomId, not the displayed roomNum, is what gets passed to
                            // RoomInManager, with a null third argument.
                            int roomId = mBeanList.get(position).getRoomId();
                            RoomInManager.getInstance(getActivity()).attemptEnterRoom(TAG, roomId, null);
                        }
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            // Returns 0 for a null list.
            return mBeanList == null ? 0 : mBeanList.size();
        }

        /**
         * The constructor fills these fields through ButterKnife.bind, which uses the matching
         * _ViewBinding class for this holder.
         */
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

            public VoiceRoomListViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
