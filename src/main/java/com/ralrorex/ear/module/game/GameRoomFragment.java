/*
 * Lists game rooms in a paged vertical list with pull-to-refresh, load-more and a search box.
 * pageNum and allPages drive paging: refresh and search reset pageNum to 1, and load-more
 * increments it only while it is below allPages and the search box is empty. refreshRoom replaces
 * the adapter data for page 1 and appends for later pages. Search results arrive through
 * refreshSearchRoom and replace the list without paging. Tapping a row passes that room's game id
 * and room id, as strings, to GameInManager.
 */
package com.ralrorex.ear.module.game;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.model.bean.game.GameRoom;
import com.ralrorex.ear.model.bean.game.response.HttpResponseGameRoom;
import com.ralrorex.ear.module.game.adapter.GameRoomAdapter;
import com.ralrorex.ear.module.game.presenter.GameRoomPresenter;
import com.ralrorex.ear.module.game.view.IViewGameRoom;
import com.ralrorex.ear.tools.GameInManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏房间列表
 */
public class GameRoomFragment extends BaseNewFragment<GameRoomPresenter>
        implements IViewGameRoom {


    private static final String TAG = "GameRoomFragment";

    private GameRoomAdapter mGameRoomAdapter;

    @BindView(R.id.rv_home_game_data)
    RecyclerView rvData;

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout pageRefreshLayout;
    @BindView(R.id.home_game_empty)
    RelativeLayout empty;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Given to the adapter as its starting data; later updates go through setNewData and addData
     * on the adapter.
     */
    private List<GameRoom> mGameRoomList = new ArrayList<>();
    /**
     * The 1-based page last requested; refreshRoom reads it to choose between replacing and
     * appending.
     */
    int pageNum = 1;
    /**
     * The total page count from the last refreshRoom. It stays 0 until the first response, so an
     * early load-more fails 1 < 0 and shows no more data.
     */
    int allPages;


    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_game_room, container, false);
        // Binds the @BindView fields to this view, so doInitViews can use them.
        ButterKnife.bind(this,view);
        return view;
    }

    public static GameRoomFragment newInstance() {
        return new GameRoomFragment();
    }

    @Override
    public void doInitViews() {

        mGameRoomAdapter = new GameRoomAdapter(R.layout.item_game_room, mGameRoomList);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity_()));
        rvData.setAdapter(mGameRoomAdapter);

        mGameRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Appending "" turns the game id and room id into strings for attemptInGameRoom.
                GameInManager.getInstance(getActivity_())
                    .attemptInGameRoom(
                        mGameRoomAdapter.getData().get(position).gameId + "",
                        mGameRoomAdapter.getData().get(position).roomId + ""
                    );
            }
        });
        pageRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Re-enables load-more, which an earlier last page may have turned off.
            pageRefreshLayout.setNoMoreData(false);
            pageNum = 1;
            getPresenter().getRoomList(pageNum);
            // The header closes after 300 ms whether or not the response has arrived; refreshRoom
            // also closes it.
            pageRefreshLayout.finishRefresh(300);
        });
        pageRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // While search text is present, load-more only closes the footer, because search
            // results are not paged.
            if (!TextUtils.isEmpty(et_search.getText())) {
                pageRefreshLayout.finishLoadMore();
            } else if (pageNum < allPages) {
                getPresenter().getRoomList(++pageNum);
                pageRefreshLayout.finishLoadMore(300);
            } else {
                pageRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request. Clearing the box goes back to page 1 of the full
                // list.
                String searchValue = et_search.getText().toString();
                if (!TextUtils.isEmpty(searchValue)) {
                    pageNum = 1;
                    getPresenter().searchRoom(searchValue);
                } else {
                    pageNum = 1;
                    getPresenter().getRoomList(pageNum);
                }
            }
        });


    }

    @Override
    public void doRegisterSubViews() {

    }


    @Override
    public void doSetPresenter() {
        setPresenter(new GameRoomPresenter(getActivity_(), this));

    }


    @Override
    public void refreshRoom(HttpResponseGameRoom data) {
        // Finishes both states, since either gesture may have sent the request.
        pageRefreshLayout.finishRefresh();
        pageRefreshLayout.finishLoadMore();
        // A null response leaves the list, pageNum and allPages unchanged.
        if (null != data) {

            allPages = data.pages;
            if(pageNum >= allPages){
                pageRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Page 1 replaces the list, as after a refresh or a cleared search; any later page
            // appends.
            if (pageNum == 1) {
                mGameRoomAdapter.setNewData(data.list);
            } else {
                mGameRoomAdapter.addData(data.list);
            }


            // The empty view depends on the page count, not on the size of the list.
            if (allPages == 0) {
                empty.setVisibility(View.VISIBLE);
                rvData.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                rvData.setVisibility(View.VISIBLE);
            }
            if(pageNum >= allPages){
                pageRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void refreshSearchRoom(List<GameRoom> data) {
        // Replaces the whole list but leaves pageNum, allPages and the empty view as they were.
        mGameRoomAdapter.setNewData(data);
    }
}
