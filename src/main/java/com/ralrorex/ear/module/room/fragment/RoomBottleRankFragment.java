/*
 * Shows one page of the activity leaderboard. newInstance stores rankType, gameType and drawType
 * as arguments. Once the views are set up, the fragment asks its presenter for page 1 of that
 * ranking, and the presenter's reply arrives in refreshRank, which replaces the rows and toggles
 * the empty hint. The fragment and its adapter share one list instance for the whole life of the
 * fragment.
 */
package com.ralrorex.ear.module.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.module.room.adapter.RoomContributeAdapter;
import com.ralrorex.ear.module.room.presenter.RoomBottleRankPresenter;
import com.ralrorex.ear.module.room.view.IViewRoomBottleRank;
import com.ralrorex.ear.network.bean.RoomContributeBean;
import com.ralrorex.ear.network.bean.RoomWheelRankBeanPages;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动排行榜的一页（今日榜 rankType 1 / 昨日榜 rankType 2）。gameType 选活动，drawType 只对漂流瓶有效
 */
public class RoomBottleRankFragment extends BaseNewFragment<RoomBottleRankPresenter> implements IViewRoomBottleRank {

    private RecyclerView rv_rank;
    private TextView tv_empty;
    private RoomContributeAdapter mAdapter;
    /**
     * This list is final and shared with the adapter, so refreshRank edits it in place instead of
     * assigning a new list the adapter would not see.
     */
    private final List<RoomContributeBean.DataBean> mRankList = new ArrayList<>();

    /**
     * The values travel in the arguments Bundle rather than in fields, so they are still there
     * when the system recreates the fragment.
     */
    public static RoomBottleRankFragment newInstance(int rankType, int gameType, int drawType) {
        RoomBottleRankFragment fragment = new RoomBottleRankFragment();
        Bundle args = new Bundle();
        args.putInt("rankType", rankType);
        args.putInt("gameType", gameType);
        args.putInt("drawType", drawType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_bottle_rank, container, false);
        rv_rank = view.findViewById(R.id.rv_rank);
        tv_empty = view.findViewById(R.id.tv_empty);
        return view;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomBottleRankPresenter(getActivity_(), this));
    }

    @Override
    public void doInitViews() {
        // The adapter is attached before the request goes out, so a reply always has an adapter to
        // notify.
        mAdapter = new RoomContributeAdapter(getActivity(), mRankList);
        rv_rank.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_rank.setAdapter(mAdapter);
        // requireArguments throws when the fragment was created without newInstance.
        Bundle args = requireArguments();
        // The arguments are passed in the presenter's order: gameType, rankType, drawType, and
        // then page 1. Only the first page is ever requested.
        getPresenter().roomContribute(args.getInt("gameType"), args.getInt("rankType"), args.getInt("drawType"), 1);
    }

    @Override
    public void refreshRank(RoomWheelRankBeanPages data) {
        // The list is cleared before adding, so a repeated reply replaces the ranking instead of
        // appending to it.
        mRankList.clear();
        // A null list in the reply counts as an empty ranking.
        if (data.list != null) {
            mRankList.addAll(data.list);
        }
        mAdapter.notifyDataSetChanged();
        // The empty hint follows the list after every refresh. For example, a reply whose list is
        // null leaves zero rows, so tv_empty becomes visible.
        tv_empty.setVisibility(mRankList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
