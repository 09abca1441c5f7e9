/*
 * Shows a paged list of game rooms that the user can refresh, page through, search by keyword, or
 * extend by opening a new room for a game. The presenter fetches pages and search results and
 * calls back into refreshRoom or refreshSearchRoom. pageNum and allPages are the shared paging
 * state: the refresh and load-more listeners update them before each request, and refreshRoom
 * reads them afterwards to decide between replacing and appending. Tapping a row passes its gameId
 * and roomId, as strings, to GameInManager. The create button first loads the game list over HTTP
 * and only then opens the picker popup.
 */
package com.ralrorex.ear.module.game;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.game.GameRoom;
import com.ralrorex.ear.model.bean.game.response.HttpResponseGameRoom;
import com.ralrorex.ear.module.game.adapter.GameRoomAdapter;
import com.ralrorex.ear.module.game.presenter.GameRoomPresenter;
import com.ralrorex.ear.module.game.view.IViewGameRoom;
import com.ralrorex.ear.network.bean.GameListBean;
import com.ralrorex.ear.network.bean.game.GameListResponse;
import com.ralrorex.ear.tools.GameInManager;
import com.ralrorex.ear.view.popup.CreateGameRoomPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏房间列表（分页），可搜索房间、为某个游戏新开房间
 */
public class GameRoomActivity extends BaseNewActivity<GameRoomPresenter> implements IViewGameRoom {

    ImageView ivCreateRoom;
    ImageView ivSearchRoom;
    RecyclerView rvData;
    SmartRefreshLayout pageRefreshLayout;
    TextView tvTitle;
    RelativeLayout empty;

    private GameRoomAdapter mGameRoomAdapter;
    private final List<GameRoom> mGameRoomList = new ArrayList<>();
    /**
     * 最后请求的页（从 1 开始）；allPages 来自最近一次结果
     */
    private int pageNum = 1;
    /**
     * Total page count from the most recent refreshRoom. It stays 0 until the first page arrives,
     * so a load-more before then gives 1 < 0, which is false, and ends with no more data.
     */
    private int allPages;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_game_room_list);
        ButterKnife.bind(this);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new GameRoomPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        tvTitle.setText(R.string.game_room_title);
        mGameRoomAdapter = new GameRoomAdapter(R.layout.item_game_room, mGameRoomList);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(mGameRoomAdapter);
        // Row data is read from the adapter at click time, so the position matches whichever list
        // is shown, paged or search result.
        mGameRoomAdapter.setOnItemClickListener((adapter, view, position) ->
                GameInManager.getInstance(this).attemptInGameRoom(
                        mGameRoomAdapter.getData().get(position).gameId + "",
                        mGameRoomAdapter.getData().get(position).roomId + ""));
        pageRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clears any earlier no-more-data state, set after the last page or after a search, so
            // load-more works again once page 1 reloads.
            pageRefreshLayout.setNoMoreData(false);
            pageNum = 1;
            getPresenter().getRoomList(pageNum);
        });
        pageRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // pageNum is only incremented when a request is actually sent. For example, with
            // allPages 3 and pageNum 3, no request goes out and the footer shows no more data.
            if (pageNum < allPages) {
                getPresenter().getRoomList(++pageNum);
            } else {
                pageRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_create_room:
                showCreateRoomPopup();
                break;
            case R.id.iv_search_room:
                showSearchInput();
                break;
            default:
                break;
        }
    }

    private void showSearchInput() {
        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(R.string.game_room_search_hint);
        new AlertDialog.Builder(this)
                .setView(editText)
                .setNegativeButton(R.string.dlg_cancel, null)
                .setPositiveButton(R.string.dlg_ok, (dialog, which) -> {
                    String key = editText.getText().toString().trim();
                    // Resetting pageNum to 1 makes a blank submission behave like pull-to-refresh,
                    // so refreshRoom replaces the list rather than appending to it.
                    pageNum = 1;
                    if (TextUtils.isEmpty(key)) {
                        getPresenter().getRoomList(pageNum);
                    } else {
                        // Results come back through refreshSearchRoom as one unpaged batch.
                        getPresenter().searchRoom(key);
                    }
                })
                .show();
    }

    /**
     * 先取游戏列表，再选一个游戏开房间
     */
    private void showCreateRoomPopup() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        // The request body carries only the current userId. The response is parsed on the UI
        // thread below.
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/game/list", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(() -> {
                    GameListResponse response = HttpUtil.parseData(result, GameListResponse.class);
                    List<GameListBean.ListBean> games = response == null ? null : response.getDataList();
                    // Nothing opens when parsing fails, the list is empty, or the activity is
                    // finishing, since a popup needs a live window.
                    if (games == null || games.isEmpty() || isFinishing()) {
                        return;
                    }
                    new XPopup.Builder(GameRoomActivity.this)
                            .enableDrag(false)
                            .asCustom(new CreateGameRoomPopup(GameRoomActivity.this, games))
                            .show();
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request only shows the message as a toast, so no popup appears.
                runOnUiThread(() -> ToastUtil.show(msg));
            }
        });
    }

    @Override
    public void refreshRoom(HttpResponseGameRoom data) {
        // Both spinners are stopped before the null check, so they end even when data is null and
        // the method returns early.
        pageRefreshLayout.finishRefresh();
        pageRefreshLayout.finishLoadMore();
        if (data == null) {
            return;
        }
        allPages = data.pages;
        // pageNum 1 means a fresh load (a refresh or a blank search), so the list is replaced.
        // Later pages are appended.
        if (pageNum == 1) {
            mGameRoomAdapter.setNewData(data.list);
        } else {
            mGameRoomAdapter.addData(data.list);
        }
        // For example, with pages 2, loading page 2 marks the end, so the footer stops offering
        // load-more.
        if (pageNum >= allPages) {
            pageRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The placeholder depends on allPages, not on the list size: it shows only when the result
        // reports 0 pages.
        empty.setVisibility(allPages == 0 ? View.VISIBLE : View.GONE);
        rvData.setVisibility(allPages == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshSearchRoom(List<GameRoom> rooms) {
        mGameRoomAdapter.setNewData(rooms);
        // Search results are a single batch, so load-more is disabled until the next
        // pull-to-refresh clears this flag.
        pageRefreshLayout.setNoMoreData(true);
        empty.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
        rvData.setVisibility(rooms.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
