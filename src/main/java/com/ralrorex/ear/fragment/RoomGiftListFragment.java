/*
 * Shows one page of gifts in a four-column grid and keeps a single selection across all pages
 * through EventBus. newInstance hands in the page's gifts and type as plain fields; the type goes
 * to the presenter, and GiftAdapter binds each cell from mGifts. Tapping a cell moves selectIndex,
 * redraws the old and new cells, and posts GiftSelectEvent; every registered page then clears its
 * own selection if the posted gift is not one of its own, and GiftCancelSelectEvent clears them
 * all. Registration runs from doInitViews to onDestroyView.
 */
package com.ralrorex.ear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.event.GiftCancelSelectEvent;
import com.ralrorex.ear.event.GiftSelectEvent;
import com.ralrorex.ear.fragment.present.RoomGiftListPresenter;
import com.ralrorex.ear.fragment.view.IViewRoomGiftList;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomGiftListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页礼物（4 列）。点礼物选中它并发出 GiftSelectEvent；别的页选中礼物或切换类型时取消本页的选中。
 * selectIndex 为选中的格子，mCurrentPosition 为上次选中的格子，都为 -1 时没有选中
 */
public class RoomGiftListFragment extends BaseNewFragment<RoomGiftListPresenter> implements IViewRoomGiftList {

    public int mCurrentPosition = -1;
    public int selectIndex = -1;
    private int mType;
    /**
     * Replaced by newInstance with the caller's list; this class only reads it.
     */
    private List<RoomGiftListBean.DataBean> mGifts = new ArrayList<>();
    private RecyclerView rv_gift;
    private GiftAdapter mAdapter;

    /**
     * Sets fields directly rather than arguments; the caller's list reference is kept as given.
     */
    public static RoomGiftListFragment newInstance(int type, List<RoomGiftListBean.DataBean> gifts) {
        RoomGiftListFragment fragment = new RoomGiftListFragment();
        fragment.mType = type;
        fragment.mGifts = gifts;
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_gift_list, container, false);
        rv_gift = view.findViewById(R.id.rv_gift);
        return view;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        RoomGiftListPresenter presenter = new RoomGiftListPresenter(getActivity_(), this);
        // mType is set by newInstance; without it the presenter gets 0.
        presenter.type = mType;
        setPresenter(presenter);
    }

    @Override
    public void doInitViews() {
        mAdapter = new GiftAdapter();
        rv_gift.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_gift.setAdapter(mAdapter);
        // Paired with the unregister in onDestroyView, so a page reacts to events only while its
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super, so no event arrives while the view is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Rebinds every cell, which redraws selection state; it does nothing before doInitViews
     * creates the adapter.
     */
    public void refreshGift() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftSelectEvent(GiftSelectEvent event) {
        // 选中的是别的页的礼物
        if (selectIndex != -1 && !mGifts.contains(event.dataBean)) {
            clearSelect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftCancelSelectEvent(GiftCancelSelectEvent event) {
        clearSelect();
    }

    private void clearSelect() {
        // Both indexes go back to -1, so no cell renders as selected.
        mCurrentPosition = -1;
        selectIndex = -1;
        refreshGift();
    }

    private class GiftAdapter extends RecyclerView.Adapter<GiftViewHolder> {

        @NonNull
        @Override
        public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
            RoomGiftListBean.DataBean bean = mGifts.get(position);
            ImageLoad.loadImage(holder.itemView.getContext(), bean.getGiftUrl(), holder.iv_gift);
            holder.tv_gift_name.setText(bean.getGiftName());
            // 背包里的礼物显示持有数量，其余显示魅力值
            holder.tv_gift_value.setText(mType == 0 ? "x" + bean.getGiftNum() : String.valueOf(bean.getCharmValue()));
            // Selection is redrawn from selectIndex on every bind, so recycled views never keep a
            // stale selected state.
            holder.itemView.setSelected(selectIndex == position);
            holder.itemView.setOnClickListener(v -> {
                // Read at click time rather than the bound position, since items may have moved;
                // NO_POSITION means the holder is being removed.
                int pos = holder.getAdapterPosition();
                // Tapping the cell that is already selected does nothing and posts no event.
                if (pos == RecyclerView.NO_POSITION || pos == selectIndex) {
                    return;
                }
                // Keeps the old index so that cell can be redrawn unselected; for example, moving
                // from 2 to 5 redraws 2 and then 5.
                mCurrentPosition = selectIndex;
                selectIndex = pos;
                if (mCurrentPosition != -1) {
                    notifyItemChanged(mCurrentPosition);
                }
                notifyItemChanged(selectIndex);
                // The count is always 1 here; the event also reaches this page, which keeps its
                // selection because the gift is in its own list.
                EventBus.getDefault().post(new GiftSelectEvent(mType, mGifts.get(pos), 1));
            });
        }

        @Override
        public int getItemCount() {
            return mGifts.size();
        }
    }

    /**
     * Holds the three views of item_room_gift, found once per holder so that binding does no
     * lookups.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_gift;
        TextView tv_gift_name;
        TextView tv_gift_value;

        GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_gift = itemView.findViewById(R.id.iv_gift);
            tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
            tv_gift_value = itemView.findViewById(R.id.tv_gift_value);
        }
    }
}
