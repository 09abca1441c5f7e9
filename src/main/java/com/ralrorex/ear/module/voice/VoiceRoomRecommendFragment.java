/*
 * Shows a paged, pull-to-refresh list of voice rooms for the category id passed in the arguments,
 * and for category "1" also three rows of scrolling chat-room hearsay animations. initData reads
 * the token and user id from shared preferences, asks the presenter for page 1, and wires refresh
 * and load-more to further roomList calls. The presenter answers through roomListSuccess or
 * roomListFail, which update mBeanList, the adapter and the empty view. Hearsay items from
 * setHearsay, and later ones from HearsayEvent posts on the event bus, are dealt into three lists,
 * each replayed by its own runnable on mHandler. onStart/onStop start and stop those runnables,
 * and onPause/onResume stop and restart row GIFs through adapter payloads.
 */
package com.ralrorex.ear.module.voice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.base.Constant;
import com.ralrorex.ear.custom_view.HeadMoreImageView;
import com.ralrorex.ear.custom_view.MyLinearLayoutManager;
import com.ralrorex.ear.custom_view.view.impl.animation.ChatRoomHearsayAnimationView;
import com.ralrorex.ear.event.HearsayEvent;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.Hearsay;
import com.ralrorex.ear.model.bean.user.UserInfo;
import com.ralrorex.ear.module.voice.contract.VoiceRoomContract;
import com.ralrorex.ear.module.voice.presenter.VoiceRoomPresenter;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoomRecommendFragment extends BaseFragment implements VoiceRoomContract.View {

    private static final String TAG = "VoiceRoomFragment";
    /**
     * Bundle key that newInstance writes and initData reads back.
     */
    private static final String KEY_ID = "ID";

    private String mId;
    private String mToken;
    private String mUserId;
    /**
     * One-based page number: refresh resets it to 1, loadMore raises it, and roomListFail lowers
     * it again.
     */
    private int mPageNum = 1;
    private int mPageSize = 16;    //请求数据条数
    /**
     * Taken from each successful response; it stays 0 until the first one arrives, so an early
     * loadMore only closes the footer.
     */
    private int mAllPages;  //总页数

    @BindView(R.id.rv_data_voice_room) RecyclerView mRvData;
    @BindView(R.id.page_refreshLayout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_chat_room_left) ImageView iv_chat_room_left;
    @BindView(R.id.ll_chat_room) LinearLayout ll_chat_room;
    @BindView(R.id.empty) RelativeLayout empty;
    @BindView(R.id.ll_room_1) FrameLayout fr_room_1;
    @BindView(R.id.ll_room_2) FrameLayout fr_room_2;
    @BindView(R.id.ll_room_3) FrameLayout fr_room_3;
    @BindView(R.id.nest) NestedScrollView nest;

    @BindView(R.id.tv_empty_text) TextView tv_empty_text;
    @BindView(R.id.iv_empty_icon) ImageView ivEmptyIcon;

    /**
     * index1..index3 are the positions used next in mHearsayList1..3; each runnable resets its
     * index to 0 when it equals the list size.
     */
    int index1;
    int index2;
    int index3;
    /**
     * The id selects the list: "0" is sent as an empty id, "1" also loads hearsay, and "-1" picks
     * the followed-rooms empty text.
     */
    public static VoiceRoomRecommendFragment newInstance(String id) {
        VoiceRoomRecommendFragment fragment = new VoiceRoomRecommendFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    private VoiceRoomPresenter mPresenter;

    private VoiceRoomListAdapter mAdapter;

    private List<RoomListBean.DataBean.ListBean> mBeanList = new ArrayList<>();

    @Override
    public int setContentLayout() {
        return R.layout.fragment_voice_room_recommend;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new VoiceRoomPresenter(this);
    }

    MyLinearLayoutManager mMyLinearLayoutManager;

    /**
     * Pixel height of the chat-room banner, set in initData and used by the runnables to place the
     * animation rows.
     */
    int height;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mId = getArguments().getString(KEY_ID);
        }
        // Registration lets insertHearsay receive HearsayEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mToken = SharedPreferenceUtils.getInstance(getActivity()).getString ("login_token");
        mUserId = SharedPreferenceUtils.getInstance(getActivity()).getString ("user_id");
        // Category "0" is requested with an empty id.
        if (mId.equals("0"))
            mId ="";

        mPresenter.roomList(mToken,mUserId,mId,mPageSize,mPageNum);
        if (mId.equals("1")){
            mPresenter.getHearsay();
        }
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Refresh restarts hearsay for category "1", clears the no-more-data flag so load-more
        // works again, and resets to page 1 so roomListSuccess replaces the list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter == null) {
                return;
            }
            if (mId.equals("1")){
                stopRoomAniamtion();
                mPresenter.getHearsay();
            }
            mRefreshLayout.setNoMoreData(false);
            mPageNum = 1;
            mPresenter.roomList(mToken,mUserId,mId,mPageSize,mPageNum);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mPresenter == null) {
                return;
            }
            loadMore();
        });

        mMyLinearLayoutManager = new MyLinearLayoutManager(getContext());
        mRvData.setLayoutManager(mMyLinearLayoutManager);
        mAdapter = new VoiceRoomListAdapter();
        mRvData.setAdapter(mAdapter);
        //会话动画
        height = (int) ((ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(26)) * 200.0 / 698.0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_chat_room_left.getLayoutParams();
        // Width keeps a 250:200 ratio to height; e.g. a 1080px screen with dip2px(26)=78 gives
        // height (1080-78)*200/698=287 and width 287/200*250=358.
        layoutParams.width = (int) (height/200.0*250.0);
        layoutParams.height = height;
        iv_chat_room_left.setLayoutParams(layoutParams);
        ll_chat_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isNotFastClick filters rapid repeated taps before the browser page opens.
                if (StringUtils.isNotFastClick()){
                    BrowserActivity.start(getActivity(), Constant.HOME_LOVE);
                }
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        int[] range = findRangeLinear();
        int firstPosition = range[0];
        int lastPostion = findRangeLinear()[1];
        // Every row in the whole list whose user-info JSON or thumb URL contains ".gif" gets a
        // "stop" payload, which pauses its GIFs without a full rebind.
        if (mBeanList!=null&&mBeanList.size()>0){
            for (int i = 0; i<mBeanList.size(); i++){
                if (JsonUtil.getJson(mBeanList.get(i).getUserInfos()).contains(".gif")||mBeanList.get(i).getThumbIconUrl().contains(".gif")){
                    mAdapter.notifyItemChanged(i,"stop");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same test as onPause, sending "start" so the payload bind restarts those GIFs.
        if (mBeanList!=null&&mBeanList.size()>0){
            for (int i = 0; i<mBeanList.size(); i++){
                if (JsonUtil.getJson(mBeanList.get(i).getUserInfos()).contains(".gif")||mBeanList.get(i).getThumbIconUrl().contains(".gif")){
                    mAdapter.notifyItemChanged(i,"start");
                }
            }
        }
    }
    /**
     * Returns the first and last visible positions, each widened by one row where the list allows;
     * e.g. visible 0..5 of 20 rows gives [0,6], and visible 3..19 of 20 gives [2,19].
     */
    private int[] findRangeLinear(){
        int visibleItemPosition[] = new int[2];
        int firstItemPosition = mMyLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = mMyLinearLayoutManager.findLastVisibleItemPosition();
        visibleItemPosition[0] = firstItemPosition;
        visibleItemPosition[1] = lastItemPosition;
        visibleItemPosition[0] = visibleItemPosition[0] - 1 < 0 ? visibleItemPosition[0] : visibleItemPosition[0] - 1;
        visibleItemPosition[1] = visibleItemPosition[1] + 1 >= mBeanList.size() ? visibleItemPosition[1] : visibleItemPosition[1] + 1;
        return visibleItemPosition;
    }


    /**
     * Requests the next page only while pages remain; otherwise it just closes the load-more
     * footer after 300 ms.
     */
    public void loadMore() {
        if (mPageNum < mAllPages) {
            mPageNum++;
            mPresenter.roomList(mToken,mUserId,mId,mPageSize,mPageNum);
        } else {
            mRefreshLayout.finishLoadMore(300);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void roomListSuccess(RoomListBean bean) {
        try {
            hideLoading();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
            }
            if (bean == null || bean.getData() == null) {
                return;
            }
            // On the last page, finishLoadMore(10, true, true) also marks no more data, so the
            // footer stops asking for pages.
            mAllPages = bean.getData().getPages();
            if (mPageNum >= mAllPages){
                mRefreshLayout.finishLoadMore(10, true, true);
            }
            // Page 1 replaces the list; later pages append. index is where the new rows start,
            // e.g. 16 rows plus a page of 16 gives notifyItemRangeInserted(16, 16).
            if (mPageNum == 1) {
                mBeanList.clear();
            }
            int index = mBeanList.size();
            mBeanList.addAll(bean.getData().getList());
            if (mAdapter != null) {
                if (mPageNum == 1)
                    mAdapter.notifyDataSetChanged();
                else
                    mAdapter.notifyItemRangeInserted(index, mBeanList.size() - index);
            }

            // The empty view and the scroll view are shown in turn, depending on whether any rows
            // are loaded.
            if(mBeanList.size() > 0){
                empty.setVisibility(View.GONE);
                nest.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.VISIBLE);
                nest.setVisibility(View.GONE);
                //没有关注时间显示
                if(mId.equals("-1")){
                    tv_empty_text.setText(getString(R.string.no_data_attention_room));
                } else {
                    tv_empty_text.setText(getString(R.string.no_data_room));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void roomListFail(int code, String msg) {
        try {
            // Undoes the increment from loadMore so the next attempt asks for the same page; page
            // 1 stays 1.
            if (mPageNum > 1) {
                mPageNum--;
            }
            showToast(msg);
            hideLoading();
            if (mRefreshLayout == null) {
                return;
            }
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
            // The network empty view is shown only when there is no connection; other failures
            // keep the current list on screen.
            if (!NetWorkUtil.isNetworkAvailable()){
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
    public void setHearsay(List<Hearsay> hearsay) {
        // Items are dealt by index mod 3; e.g. seven items give list 1 items 0,3,6, list 2 items
        // 1,4 and list 3 items 2,5, and then showChatRoomView restarts all three rows.
        mHearsayList=hearsay;

        mHearsayList1=new ArrayList<>();
        mHearsayList2=new ArrayList<>();
        mHearsayList3=new ArrayList<>();
        for (int i = 0; i < mHearsayList.size(); i++) {
            switch (i%3){
                case 0:
                    mHearsayList1.add(mHearsayList.get(i));
                    break;
                case 1:
                    mHearsayList2.add(mHearsayList.get(i));
                    break;
                default:
                    mHearsayList3.add(mHearsayList.get(i));
                    break;
            }
        }
        showChatRoomView();
    }

    @Override
    public void onDestroyFragment() {
        // With the presenter null, the refresh and load-more listeners and row clicks return
        // early.
        mPresenter = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the hearsay rows when the fragment becomes visible; startRoomAniamtion does
        // nothing if they are already running.
        startRoomAniamtion();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes pending hearsay runs while the fragment is not visible.
        stopRoomAniamtion();
    }

    /**************************聊天室弹幕显示************************/
    public List<Hearsay> mHearsayList;
    public List<Hearsay> mHearsayList1;
    public List<Hearsay> mHearsayList2;
    public List<Hearsay> mHearsayList3;
    Handler mHandler = new Handler();
    /**
     * Each run adds a fresh animation view to row 1 and shows mHearsayList1 at index1. The view
     * reports its duration through onAnimationDurationSelf, which advances index1 and posts this
     * runnable again after that delay, so the chain keeps going until removeCallbacks.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mHearsayList!=null&&mHearsayList.size()>0){
                    ChatRoomHearsayAnimationView chatRoomAnimationView = new ChatRoomHearsayAnimationView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30));
                    // Centres a 25dp band within one third of the banner; e.g. height 287 and
                    // dip2px(25)=75 give (95.67-75)/2, which is 10px.
                    params.topMargin = (int)((height/3.0-PXUtil.dip2px(25))/2.0);
                    if (index1==mHearsayList1.size()){
                        index1 = 0;
                    }
                    fr_room_1.addView(chatRoomAnimationView,params);
                    chatRoomAnimationView.setAnimationCallback(new ChatRoomHearsayAnimationView.AnimationCallback() {
                        @Override
                        public void onAnimationEnd() {
                            try {
                                // Row 1 removes its view only when the view carries a tag; rows 2
                                // and 3 remove theirs unconditionally.
                                if (chatRoomAnimationView.getTag()!=null){
                                    fr_room_1.removeView(chatRoomAnimationView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationDurationSelf(int duration) {
                            index1 ++;
                            mHandler.postDelayed(mRunnable, duration);
                        }
                    });
                    chatRoomAnimationView.showAnimation(mHearsayList1.get(index1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Same chain as mRunnable, for row 2, driven by index2 and mHearsayList2.
     */
    private Runnable mRunnable2 = new Runnable() {
        @Override
        public void run() {
            try {
                if (mHearsayList!=null&&mHearsayList.size()>0){
                    ChatRoomHearsayAnimationView chatRoomAnimationView = new ChatRoomHearsayAnimationView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30));
                    params.topMargin = (int)((height/3.0-PXUtil.dip2px(25))/2.0);
                    if (index2==mHearsayList2.size()){
                        index2 = 0;
                    }
                    fr_room_2.addView(chatRoomAnimationView,params);
                    chatRoomAnimationView.setAnimationCallback(new ChatRoomHearsayAnimationView.AnimationCallback() {
                        @Override
                        public void onAnimationEnd() {
                            try {
                                fr_room_2.removeView(chatRoomAnimationView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationDurationSelf(int duration) {
                            index2 ++;
                            mHandler.postDelayed(mRunnable2, duration);
                        }
                    });
                    chatRoomAnimationView.showAnimation(mHearsayList2.get(index2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Same chain for row 3; it also recomputes the banner size on each run into a local height
     * that shadows the field.
     */
    private Runnable mRunnable3 = new Runnable() {
        @Override
        public void run() {
            try {
                int height = (int) ((ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(26)) * 200.0 / 698.0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_chat_room_left.getLayoutParams();
                layoutParams.width = (int) (height/200.0*250.0);
                layoutParams.height = height;
                iv_chat_room_left.setLayoutParams(layoutParams);
                if (mHearsayList!=null&&mHearsayList.size()>0){
                    ChatRoomHearsayAnimationView chatRoomAnimationView = new ChatRoomHearsayAnimationView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30));
                    params.topMargin = (int)((height/3.0-PXUtil.dip2px(25))/2.0);
                    if (index3==mHearsayList3.size()){
                        index3 = 0;
                    }
                    fr_room_3.addView(chatRoomAnimationView,params);
                    chatRoomAnimationView.setAnimationCallback(new ChatRoomHearsayAnimationView.AnimationCallback() {
                        @Override
                        public void onAnimationEnd() {
                            try {
                                fr_room_3.removeView(chatRoomAnimationView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationDurationSelf(int duration) {
                            index3 ++;
                            mHandler.postDelayed(mRunnable3, duration);
                        }
                    });
                    chatRoomAnimationView.showAnimation(mHearsayList3.get(index3));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * True while the three runnable chains are scheduled.
     */
    boolean isRun;

    /**
     * Any pending runs are removed first if already running, so the chains are not doubled. The
     * rows then start at 0, 500 and 900 ms to stagger them. Nothing happens until a hearsay list
     * has arrived.
     */
    private void showChatRoomView(){
        if (mHearsayList!=null){
            if (!isRun){
                isRun=true;
            }else {
                mHandler.removeCallbacks(mRunnable);
                mHandler.removeCallbacks(mRunnable2);
                mHandler.removeCallbacks(mRunnable3);
            }
            mHandler.post(mRunnable);
            mHandler.postDelayed(mRunnable2,500);
            mHandler.postDelayed(mRunnable3, 900);
        }
    }

    /**
     * Removes only pending runs and clears isRun; views already added finish their own animations.
     */
    public void stopRoomAniamtion() {
        if (isRun){
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacks(mRunnable2);
            mHandler.removeCallbacks(mRunnable3);
            isRun=false;
        }
    }

    public void startRoomAniamtion() {
        if (!isRun){
            showChatRoomView();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);   //注销注册
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insertHearsay(HearsayEvent hearsayEvent){
        if (hearsayEvent!=null&&hearsayEvent.mHearsay!=null){
            int min = min(index1, index2, index3);
            int nextIndex=min+1;
            int length=(min==index1?mHearsayList1.size():min==index2?mHearsayList2.size():mHearsayList3.size())+1;
            if (nextIndex>=length){
                nextIndex=0;
            }
            mHearsayList.add(hearsayEvent.mHearsay);
            //1 2 3 顺序加入集合
            (min==index1?mHearsayList1:min==index2?mHearsayList2:mHearsayList3).add(nextIndex,hearsayEvent.mHearsay);
            //1 2 3 顺序在旧值移除首位
            (min==index1?mHearsayList1:min==index2?mHearsayList2:mHearsayList3).remove(nextIndex==0?((min==index1?mHearsayList1:min==index2?mHearsayList2:mHearsayList3).size()-1):0);
        }
    }


    /**
     * Smallest of three values; e.g. min(2, 3, 1) returns 1.
     */
    public int min(int x,int y,int z){
        int min=x>y?y:x;
        min=min>z?z:min;
        return min;
    }

    /**
     * Reads mBeanList directly, so every change to its size must be followed by a notify call, as
     * roomListSuccess does.
     */
    class VoiceRoomListAdapter extends RecyclerView.Adapter<VoiceRoomListAdapter.VoiceRoomListViewHolder>{

        @NonNull
        @Override
        public VoiceRoomListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VoiceRoomListViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_voice_room_list_3, parent,false));
        }
        @Override
        public void onBindViewHolder(@NonNull VoiceRoomListViewHolder holder, int position, @NonNull List<Object> payloads) {
            try {
                if(payloads.isEmpty()){
                    super.onBindViewHolder(holder, position, payloads);
                }else {
                    if(payloads.get(0).toString().contains("stop")) {
                        if (holder.mIvCover.getDrawable() instanceof GifDrawable) {
                            ((GifDrawable) holder.mIvCover.getDrawable()).stop();
                            Logger.d("VoiceRoomListAdapter==>stop-->mIvCover" + position);
                        }
                        holder.head_more_view.stopGif();
                    }else{
                        holder.head_more_view.startGif();
                        if (holder.mIvCover.getDrawable() instanceof GifDrawable) {
                            ((GifDrawable) holder.mIvCover.getDrawable()).start();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onBindViewHolder(@NonNull VoiceRoomListViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // On an emulator the cover URL is first passed through ChangeImgUrlRule with "200".
            String url = mBeanList.get(position).getCoverUrl();
            if (DeviceUtil.isEmulator()) {
                url = ChangeImgUrlRule.ChangeUrlWithRule(url, "200");
            }
            ImageLoad.loadImage(getContext(), url, holder.mIvCover);

            // Visibility is set in both branches because holders are recycled across rooms.
            if(!TextUtils.isEmpty(mBeanList.get(position).getRoomUrl())){
                holder.mIvCover2.setVisibility(View.VISIBLE);
                String url2 = mBeanList.get(position).getRoomUrl();
                if (DeviceUtil.isEmulator()) {
                    url2 = ChangeImgUrlRule.ChangeUrlWithRule(url2, "200");
                }
                ImageLoad.loadImage(getContext(), url2, holder.mIvCover2);
            }else {
                holder.mIvCover2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mBeanList.get(position).getRoomTypeUrl())){
                Glide.with(getActivity()).load(mBeanList.get(position).getRoomTypeUrl()).into(holder.ivTheme);
            } else {
                // Clearing stops a recycled holder from showing the previous room's theme image.
                Glide.with(getActivity()).clear(holder.ivTheme);
            }
            // Avatar URLs come from each UserInfo's thumbIconUrl; INVISIBLE keeps the row layout's
            // space when there are none.
            if (mBeanList.get(position).getUserInfos()!=null&&mBeanList.get(position).getUserInfos().size()>0
            ){
                String[] src = new String[mBeanList.get(position).getUserInfos().size()];
                for (int i = 0; i < mBeanList.get(position).getUserInfos().size(); i++) {
                    src[i] = ((UserInfo) mBeanList.get(position).getUserInfos().get(i)).thumbIconUrl;
                }
                holder.head_more_view.setViewData(src);
                holder.head_more_view.setVisibility(View.VISIBLE);
            }else {
                holder.head_more_view.setVisibility(View.INVISIBLE);
            }

            holder.mTvRoomName.setText(mBeanList.get(position).getName());
            holder.tv_nick_name.setText(mBeanList.get(position).getNickName());
            StringUtils.setNickNameStyle(holder.tv_nick_name,mBeanList.get(position).getVip());
            holder.mTvNumber.setText(mBeanList.get(position).getHeat()+"");

            // Shows the room number, or the room id when the number is 0.
            holder.ID.setText("ID："+(mBeanList.get(position).getRoomNum()==0?mBeanList.get(position).getRoomId():mBeanList.get(position).getRoomNum()));
            if (mBeanList.get(position).getIsLock() == 1)
                holder.mIvLock.setVisibility(View.VISIBLE);
            else
                holder.mIvLock.setVisibility(View.GONE);
            holder.iv_new.setVisibility(mBeanList.get(position).getIsNewHall()==1?View.VISIBLE:View.GONE);
            // The listener keeps the position from this bind and reads the room id from mBeanList
            // at click time, after the presenter and fast-click checks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPresenter == null || mBeanList == null || mBeanList.size() == 0) return;
                    if(!StringUtils.isNotFastClick()) return;

                    int roomId = mBeanList.get(position).getRoomId();
                    RoomInManager.getInstance(getActivity()).attemptEnterRoom("VoiceRoomFragment",roomId,null);

                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mBeanList == null ? 0 : mBeanList.size();
        }

        /**
         * Row views are filled in by ButterKnife.bind through the matching _ViewBinding class.
         */
        class VoiceRoomListViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.iv_cover) ImageView mIvCover;
            @BindView(R.id.iv_cover2) ImageView mIvCover2;
            @BindView(R.id.iv_lock) ImageView mIvLock;
            @BindView(R.id.tv_room_name) TextView mTvRoomName;
            @BindView(R.id.card_view) CardView mCardView;
            @BindView(R.id.tv_number) TextView mTvNumber;
            @BindView(R.id.ID) TextView ID;
            @BindView(R.id.tv_nick_name) TextView tv_nick_name;
            @BindView(R.id.iv_theme) ImageView ivTheme;
            @BindView(R.id.iv_new) ImageView iv_new;
            @BindView(R.id.iv_thumb) ImageView iv_thumb;
            @BindView(R.id.iv_sex) ImageView iv_sex;
            @BindView(R.id.head_more_view) HeadMoreImageView head_more_view;

            public VoiceRoomListViewHolder(@NonNull View itemView) {
                super(itemView);
                //初始化View 绑定到控件
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
