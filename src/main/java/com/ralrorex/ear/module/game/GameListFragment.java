/*
 * Shows a three-column grid of games fetched through GameListPresenter, with a placeholder entry
 * whose game id is "0" kept at index 0 of mBeans as an add tile. The success and failure callbacks
 * both rebuild mBeans as that placeholder followed by any returned games, then notify the inner
 * adapter, which reads mBeans directly. Pull-to-refresh and the first initData call both request
 * the list again. Tapping the placeholder calls the presenter's accountBind, and tapping a game
 * tile hands its id to GameInManager. showCreateRoomPopup passes every entry after the placeholder
 * to CreateGameRoomPopup, and showAuthDialog offers a way into AuthActivity.
 */
package com.ralrorex.ear.module.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.dialog.ConfirmWithIconDialog;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.auth.AuthActivity;
import com.ralrorex.ear.module.game.contract.GameListContract;
import com.ralrorex.ear.module.game.presenter.GameListPresenter;
import com.ralrorex.ear.network.bean.GameListBean;
import com.ralrorex.ear.tools.GameInManager;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.CreateGameRoomPopup;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends BaseFragment implements GameListContract.View {


    private static final String TAG = "GameListFragment";

    @BindView(R.id.page_game_list_refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Created in initPresenter and set to null in onDestroyFragment, so the refresh listener and
     * the initial load check it before calling.
     */
    private GameListPresenter mPresenter;

    @BindView(R.id.rv_data_game_list)
    RecyclerView mRvData;


    GameListFragmentAdapter mGameListFragmentAdapter;

    /**
     * The adapter's only data source, shared by every callback. Until a callback runs it is empty
     * and the grid shows nothing; after that, index 0 is always the placeholder.
     */
    private List<GameListBean.ListBean> mBeans = new ArrayList<>();

    public static GameListFragment newInstance() {
        return new GameListFragment();
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_game_list;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new GameListPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // 刷新触发
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mPresenter != null) {
                    mPresenter.getGameList();
                }
            }
        });

        // Declares there is no more data, so the footer never loads more and only pull-to-refresh
        // reloads; no load-more listener is set here.
        mRefreshLayout.setNoMoreData(true);
        // Three tiles per row; the placeholder fills the first cell of the first row.
        mRvData.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mGameListFragmentAdapter = new GameListFragmentAdapter();
        mRvData.setAdapter(mGameListFragmentAdapter);

        // Loads once on creation so the grid fills without a pull gesture.
        if (mPresenter != null) {
            mPresenter.getGameList();
        }


    }


    @Override
    public void gameListSuccess(List<GameListBean.ListBean> gameBean) {
        hideLoading();
        // After unbind clears mRvData the result is dropped, so no views are touched.
        if (mRvData == null) {
            return;
        }

        if (mRefreshLayout != null) {
            // Both finish calls are made so the spinner stops whichever gesture started the
            // request.
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
        // Clearing first and then adding the placeholder keeps it at index 0. For example, 4
        // returned games give 5 items: the add tile, then the 4 games.
        mBeans.clear();
        //先添加加号
        GameListBean.ListBean listBean = new GameListBean.ListBean();
        // The "0" id marks the placeholder; onBindViewHolder and the click handler both test for
        // it.
        listBean.setGameId("0");
        mBeans.add(listBean);

        mBeans.addAll(gameBean);
        mGameListFragmentAdapter.notifyDataSetChanged();

    }

    @Override
    public void gameListFail(String message) {

        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }

        hideLoading();
        showToast(message);


        // A failure still leaves the add tile, but it removes any games shown before.
        mBeans.clear();
        GameListBean.ListBean listBean = new GameListBean.ListBean();
        listBean.setGameId("0");
        mBeans.add(listBean);
        mGameListFragmentAdapter.notifyDataSetChanged();

    }

    @Override
    public void showCreateRoomPopup() {
        // A size above 1 means at least one real game; with only the placeholder, no popup opens.
        if (mBeans != null && mBeans.size() > 1) {
            // subList(1, size) skips the placeholder; with 5 items it covers indices 1 to 4, four
            // games. It is a view backed by mBeans, not a copy.
            CreateGameRoomPopup popup = new CreateGameRoomPopup(getActivity(), mBeans.subList(1, mBeans.size()));
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .asCustom(popup)
                    .show();
        }
    }

    @Override
    public void showAuthDialog() {

        ConfirmWithIconDialog dialog = new ConfirmWithIconDialog(getActivity());
        dialog.setCallback(new ConfirmWithIconDialog.ConfirmWithIconDialogCallBack() {
            @Override
            public void ok(int userAction, Object extra) {
                // Only the confirm button opens AuthActivity; cancel does nothing.
                AuthActivity.start(getActivity());
            }

            @Override
            public void cancel(int userAction, Object extra) {

            }
        });

        // The message tells the user this action needs real-name verification first.
        dialog.show(R.id.dialog_auth, R.drawable.auth_label_ic, "实名认证后才可进行该操作，快去认证吧！",
                null, "去认证", null);
    }


    @Override
    public void onDestroyFragment() {
        mPresenter = null;
    }


    /**
     * Holds no list of its own; positions index straight into the fragment's mBeans.
     */
    class GameListFragmentAdapter extends RecyclerView.Adapter<GameListFragmentAdapter.GameListFragmentViewHolder> {

        @NonNull
        @Override
        public GameListFragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_game_list, parent, false);
            return new GameListFragmentViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull GameListFragmentViewHolder holder, int position) {

            GameListBean.ListBean listBean = mBeans.get(position);
            if (listBean == null) return;
            // Corner radius and elevation are reapplied on every bind rather than set once in the
            // layout.
            holder.mCardView.setRadius(15f);
            holder.mCardView.setCardElevation(0f);

            // Both views are hidden first because holders are recycled; without this, a holder
            // reused from the add tile could still show the create icon over a game.
            holder.iv_game_crate.setVisibility(View.GONE);
            holder.mTvGameName.setVisibility(View.GONE);
            // This is the placeholder branch: it shows the create icon and a local drawable, with
            // no name.
            if (listBean.getGameId() != null && listBean.getGameId().equals("0")) {
                holder.iv_game_crate.setVisibility(View.VISIBLE);
                holder.ll_game_list_item.setBackgroundResource(R.drawable.shape_game_list_item_bg);
                ImageLoad.loadImage(getActivity(), R.drawable.more_add_game_bg, holder.mIvIcon);
            } else {
                holder.mTvGameName.setText(listBean.getGameName());
                holder.mTvGameName.setVisibility(View.VISIBLE);
                holder.ll_game_list_item.setBackgroundResource(R.drawable.shape_gray_content);
                // A game tile loads its cover from a URL with rounded corners of radius 10.
                ImageLoad.loadImageRounder(getActivity(), listBean.getCoverUrl(), holder.mIvIcon,10);

            }

            // A new listener is set on each bind so the click uses the bean at the current
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNotFastClick()){
                        // The same "0" test as in binding decides between adding a game and
                        // entering that game's room. The room argument is null.
                        if (listBean.getGameId() != null && listBean.getGameId().equals("0")) {
                            // 新增游戏
                            mPresenter.accountBind();
                        } else {
                            //进入游戏房间
                            GameInManager.getInstance(getActivity()).attemptInGameRoom(listBean.getGameId(), null);
                        }
                    }

                }
            });


        }


        @Override
        public int getItemCount() {

            // This returns mBeans.size() in every case, so an empty list gives zero tiles.
            return mBeans.size() > 0 ? mBeans.size() : 0;
        }

        /**
         * Looks up each child view once per inflated item, so binding does no further lookups.
         */
        class GameListFragmentViewHolder extends RecyclerView.ViewHolder {

            private ImageView mIvIcon, iv_game_crate;
            private CardView mCardView;
            private TextView mTvGameName;
            private LinearLayout ll_game_list_item;

            public GameListFragmentViewHolder(@NonNull View itemView) {
                super(itemView);
                mIvIcon = itemView.findViewById(R.id.iv_icon);
                mCardView = itemView.findViewById(R.id.card_view);
                mTvGameName = itemView.findViewById(R.id.tv_game_name);
                ll_game_list_item = itemView.findViewById(R.id.ll_game_list_item);
                iv_game_crate = itemView.findViewById(R.id.iv_game_crate);
            }
        }
    }


    private void showCreatePopup() {


    }

}
