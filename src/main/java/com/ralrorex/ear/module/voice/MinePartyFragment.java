/*
 * Builds the user's voice-party page: followed, managed, recommended and footprint room lists
 * inside a pull-to-refresh scroll view, each filled when MinePartyPresenter calls back through the
 * IViewMineParty refresh methods. doInitViews gives each RecyclerView its own adapter, and
 * pull-to-refresh asks the presenter for page 1 of all four lists. The header buttons collapse or
 * expand the followed and managed lists, page through recommendations, follow every shown
 * recommendation, or delete footprints after a confirm dialog reports back through ok().
 * Recommendation paging state lives on the presenter: this fragment advances recomendPageNum and
 * stores recomendAllPages from each recommend response.
 */
package com.ralrorex.ear.module.voice;

import android.chico.android.image.util.GridDecoration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.game.adapter.FootRoomAdapter;
import com.ralrorex.ear.module.game.adapter.RecommendRoomAdapter;
import com.ralrorex.ear.module.room.presenter.MinePartyPresenter;
import com.ralrorex.ear.module.room.view.IViewMineParty;
import com.ralrorex.ear.module.voice.adapter.MineRoomListAdapter;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.module.tools.util.PXUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing ConfirmDialogCallback lets a dialog opened here call ok or cancel on this fragment
 * with the id it was shown with.
 */
public class MinePartyFragment extends BaseNewFragment<MinePartyPresenter> implements IViewMineParty, ConfirmNoTitleDialog.ConfirmDialogCallback {

    /**
     * No arguments bundle is set, so the fragment needs nothing from its creator.
     */
    public static MinePartyFragment newInstance() {
        MinePartyFragment minePartyFragment = new MinePartyFragment();
        return minePartyFragment;
    }

    @BindView(R.id.page_refreshLayout_mine_party)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ry_party_follow)
    RecyclerView ry_party_follow;
    @BindView(R.id.ry_mine_party_recommend)
    RecyclerView ry_mine_party_recommend;
    @BindView(R.id.netScroll_mine_party)
    NestedScrollView netScroll;
    @BindView(R.id.iv_mine_party_more)
    ImageView iv_mine_party_more;       //收藏的更多
    @BindView(R.id.iv_mine_party_recommend_refresh)
    ImageView iv_mine_party_recommend_refresh;  //换一换
    @BindView(R.id.ry_mine_party_manage)
    RecyclerView ry_mine_party_manage;  //管理房间
    @BindView(R.id.ry_mine_party_foot)
    RecyclerView ry_mine_party_foot;    //足迹

    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.iv_mine_party_manage)
    ImageView iv_mine_party_manage;     //管理房间开关
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.ll_mine_recommend_party)
    LinearLayout ll_mine_recommend_party;   //推荐房间
    @BindView(R.id.tv_mine_party_follow_add)
    TextView tv_mine_party_follow_add;


    /**
     * MinePartyFragment_ViewBinding attaches a debounced listener to each of these ids that
     * forwards the click here, and each id has its own case below.
     */
    @OnClick({R.id.iv_mine_party_more, R.id.iv_mine_party_recommend_refresh,
            R.id.iv_mine_party_manage, R.id.tv_mine_party_follow_add, R.id.iv_mine_party_foot_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mine_party_recommend_refresh: //换一换
                showProgress();

                // Pages cycle and wrap: with recomendAllPages at 3, successive clicks request
                // pages 2, 3, 1, 2 and so on.
                if (getPresenter().recomendPageNum < ((MinePartyPresenter)getPresenter()).recomendAllPages) {
                    getPresenter().recomendPageNum++;
                } else {
                    getPresenter().recomendPageNum = 1;
                }
                getPresenter().getRecommendRoomList(getPresenter().recomendPageNum);
                break;
            case R.id.iv_mine_party_more:   //展开收藏的房间
                // Selected state means the list is currently shown; it is read before being
                // flipped on the last line of this case.
                if (iv_mine_party_more.isSelected()) {
                    ry_party_follow.setVisibility(View.GONE);
                } else {
                    ry_party_follow.setVisibility(View.VISIBLE);
                }
                iv_mine_party_more.setSelected(!iv_mine_party_more.isSelected());
                break;
            case R.id.iv_mine_party_manage: //展开管理相关
                // Same toggle as the followed list, driven by the manage button's selected state.
                if (iv_mine_party_manage.isSelected()) {
                    ry_mine_party_manage.setVisibility(View.GONE);
                } else {
                    ry_mine_party_manage.setVisibility(View.VISIBLE);
                }
                iv_mine_party_manage.setSelected(!iv_mine_party_manage.isSelected());
                break;
            case R.id.tv_mine_party_follow_add: //收藏
                showProgress();
                // Collects the room id of every shown recommendation in adapter order and follows
                // them all in one presenter call; an empty grid sends an empty array.
                int[] roomArr = new int[recommendRoomAdapter.getData().size()];
                for (int i = 0; i < recommendRoomAdapter.getData().size(); i++) {
                    roomArr[i] = recommendRoomAdapter.getData().get(i).getRoomId();
                }
                getPresenter().followAll(roomArr);
                break;
            case R.id.iv_mine_party_foot_delete:
                // The view id is reused as the dialog id so ok() can tell which action was
                // confirmed.
                showConfirmDialog(R.id.iv_mine_party_foot_delete, "确定删除足迹吗?");
                break;
            default:
                break;
        }
    }

    int allPages;

    /**
     * The id given to show is the one later passed back to ok or cancel on this fragment.
     */
    private void showConfirmDialog(int id, String message) {
        ConfirmNoTitleDialog confirmDialog = new ConfirmNoTitleDialog(getContext());
        confirmDialog.show(id, message, null, null, null);
        confirmDialog.setCallback(this);
    }

    /**
     * Both adapters are created in doInitViews and stay null until then, which the refresh
     * callbacks check before touching them.
     */
    private MineRoomListAdapter followedRoomAdapter;
    private MineRoomListAdapter manageRoomAdapter;
    RecommendRoomAdapter recommendRoomAdapter;
    FootRoomAdapter mFootRoomAdapter;

    /**
     * Empty starting lists handed to the adapters when they are built; later responses reach the
     * adapters through setNewData.
     */
    private List<RoomListBean.DataBean.ListBean> roomRecommendList = new ArrayList<>();
    private List<RoomListBean.DataBean.ListBean> roomManageList = new ArrayList<>();
    private List<RoomListBean.DataBean.ListBean> roomFollowList = new ArrayList<>();
    private List<RoomListBean.DataBean.ListBean> roomFootList = new ArrayList<>();


    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_party, container, false);
        // Fills every @BindView field and wires the click listeners through
        // MinePartyFragment_ViewBinding; the view fields stay null until this runs.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void doInitViews() {
        // With no activity no adapter is built, so every refresh callback below returns early on
        // its adapter null check.
        if (getActivity() == null) {
            return;
        }
        followedRoomAdapter = new MineRoomListAdapter(R.layout.item_voice_room_list_mine, roomFollowList);
        ry_party_follow.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ry_party_follow.setAdapter(followedRoomAdapter);
        // The followed and managed lists start collapsed; their refresh callbacks expand them when
        // rooms arrive.
        ry_party_follow.setVisibility(View.GONE);

        manageRoomAdapter = new MineRoomListAdapter(R.layout.item_voice_room_list_mine, roomManageList);
        ry_mine_party_manage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ry_mine_party_manage.setAdapter(manageRoomAdapter);
        ry_mine_party_manage.setVisibility(View.GONE);

        recommendRoomAdapter = new RecommendRoomAdapter(R.layout.item_voice_room_recommend, roomRecommendList);
        ry_mine_party_recommend.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Three columns with 8dp spacing, converted to pixels for the current screen density.
        ry_mine_party_recommend.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getActivity(), 8), false));
        ry_mine_party_recommend.setAdapter(recommendRoomAdapter);

        mFootRoomAdapter = new FootRoomAdapter(R.layout.item_voice_mine_room_foot, roomFootList);
        ry_mine_party_foot.setLayoutManager(new LinearLayoutManager(getContext()));
        ry_mine_party_foot.setAdapter(mFootRoomAdapter);

        //刷新数据
        mRefreshLayout.setEnableHeaderTranslationContent(true);//是否下拉Header的时候向下平移列表或者内容
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads all four lists from page 1 through the presenter; results arrive
                // later in the refresh callbacks.
                pageNum = 1;
                getPresenter().getFollowRoomList(pageNum);
                getPresenter().getRecommendRoomList(pageNum);
                getPresenter().getManageRoomList(pageNum);
                getPresenter().getFootRoomList(pageNum);

                //完成刷新
                mRefreshLayout.finishRefresh(300);
            }
        });
        //关闭上拉加载更多
        mRefreshLayout.setNoMoreData(true);

        // Matches the collapsed visibility set on both lists above.
        iv_mine_party_manage.setSelected(false);
        iv_mine_party_more.setSelected(false);
    }

    @Override
    public void doSetPresenter() {
        // Passing this fragment as the view is how the presenter's results reach the refresh
        // methods.
        setPresenter(new MinePartyPresenter(getActivity_(), this));
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void refreshRoomFollowList(RoomListBean mineRoomBean) {
        // A null response or null data leaves the followed list as it was.
        if (mineRoomBean == null || mineRoomBean.getData() == null) {
            return;
        }
        if (followedRoomAdapter != null && getActivity() != null) {
            // A non-empty list expands the section and marks its toggle selected; an empty one
            // collapses it; in both cases the adapter takes the new list.
            if (mineRoomBean.getData().getList().size() > 0) {
                iv_mine_party_more.setSelected(true);
                ry_party_follow.setVisibility(View.VISIBLE);
                followedRoomAdapter.setNewData(mineRoomBean.getData().getList());
            } else {
                iv_mine_party_more.setSelected(false);
                ry_party_follow.setVisibility(View.GONE);
                followedRoomAdapter.setNewData(mineRoomBean.getData().getList());
            }
        }
    }

    @Override
    public void refreshRoomRecommendList(RoomListBean roomListBean) {
        // Before doInitViews has built the adapter, or without an activity, the response is
        // ignored.
        if (recommendRoomAdapter == null || getActivity() == null) {
            return;
        }
        // Missing or empty recommendations hide the whole recommend block, and recomendAllPages
        // keeps its previous value.
        if (roomListBean == null || roomListBean.getData() == null || roomListBean.getData().getList() == null || roomListBean.getData().getList().size() == 0) {
            ll_mine_recommend_party.setVisibility(View.GONE);
            return;
        }
        // The server's page count is what the refresh button compares against to wrap back to page
        // 1.
        getPresenter().recomendAllPages = roomListBean.getData().getPages();

        ll_mine_recommend_party.setVisibility(View.VISIBLE);
        recommendRoomAdapter.setNewData(roomListBean.getData().getList());

    }

    @Override
    public void refreshRoomManageList(RoomListBean mineRoomBean) {
        if (mineRoomBean == null || mineRoomBean.getData() == null) {
            return;
        }
        if (manageRoomAdapter != null && getActivity() != null) {
            // Same expand or collapse rule as the followed list, keyed on whether any managed
            // rooms came back.
            if (mineRoomBean.getData().getList().size() > 0) {
                iv_mine_party_manage.setSelected(true);
                ry_mine_party_manage.setVisibility(View.VISIBLE);
            } else {
                iv_mine_party_manage.setSelected(false);
                ry_mine_party_manage.setVisibility(View.GONE);
            }
            manageRoomAdapter.setNewData(mineRoomBean.getData().getList());
        }
    }

    @Override
    public void refreshRoomFootList(RoomListBean footBean) {
        // A null footBean or null data throws inside the try, and the catch prints it, leaving the
        // footprint list unchanged.
        try {
            if (mFootRoomAdapter == null || getActivity() == null) {
                return;
            }

            if (footBean.getData().getList().size() > 0) {
                mFootRoomAdapter.setNewData(footBean.getData().getList());
            } else {
                // An empty response clears any footprints already shown.
                mFootRoomAdapter.setNewData(new ArrayList<>());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getNetEmptyView() {
        // Hides the scroll content and shows the empty layout with the network error image and
        // message instead.
        netScroll.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        ImageLoad.loadImage(getContext(), R.drawable.default_empty_network, ivEmptyIcon);
        tvEmptyText.setText("网络出了小差,稍后再试!");
    }


    @Override
    public void ok(int id, Object data) {
        // Only the footprint delete dialog is handled; the progress indicator is shown before the
        // presenter starts the delete.
        if (id == R.id.iv_mine_party_foot_delete) {
            showProgress();
            getPresenter().deleteFoot();
        }
    }

    @Override
    public void cancel(int id, Object data) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Sends a "stopAnimation" payload to each recommend item so the adapter can update only
        // that item; onResume sends "startAnimation" the same way.
        if (recommendRoomAdapter != null && recommendRoomAdapter.getData() != null && recommendRoomAdapter.getData().size() > 0) {
            for (int i = 0; i < recommendRoomAdapter.getData().size(); i++) {
                recommendRoomAdapter.notifyItemChanged(i, "stopAnimation");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recommendRoomAdapter != null && recommendRoomAdapter.getData() != null && recommendRoomAdapter.getData().size() > 0) {
            for (int i = 0; i < recommendRoomAdapter.getData().size(); i++) {
                recommendRoomAdapter.notifyItemChanged(i, "startAnimation");
            }
        }
    }

    Handler mHandler = new Handler();

    /**
     * Page number passed by pull-to-refresh, which sets it to 1 before each reload.
     */
    int pageNum = 1;
}
