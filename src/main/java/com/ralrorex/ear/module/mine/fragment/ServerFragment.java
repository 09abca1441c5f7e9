/*
 * Service tab listing a user's skills with icon, name, price and order count. doInitViews builds
 * the list and asks ServerPresenter for the user id taken from the arguments; the presenter
 * answers through refreshPlayList, which replaces the data and toggles an empty-state text.
 */
package com.ralrorex.ear.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.user.AuthPlayInfo;
import com.ralrorex.ear.module.mine.presenter.ServerPresenter;
import com.ralrorex.ear.module.mine.view.IViewServer;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的“服务”页：用户开通的陪玩技能及价格
 */
public class ServerFragment extends BaseNewFragment<ServerPresenter> implements IViewServer {

    /**
     * Bundle key written by newInstance and read in doInitViews.
     */
    private static final String KEY_USER_ID = "userId";

    /**
     * Owned by the fragment and read directly by the inner adapter. It is refilled in place, never
     * reassigned.
     */
    private final List<AuthPlayInfo> mList = new ArrayList<>();
    private ServerAdapter mAdapter;
    private TextView mTvEmpty;

    public static ServerFragment newInstance(int userId) {
        ServerFragment fragment = new ServerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_server, container, false);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        // getActivity_() comes from BaseNewFragment, while the views use getActivity().
        setPresenter(new ServerPresenter(getActivity_(), this));
    }

    @Override
    public void doInitViews() {
        // getView() must already return the inflated root when this runs, since its children are
        // looked up directly.
        View root = getView();
        mTvEmpty = root.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = root.findViewById(R.id.rv_server);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ServerAdapter();
        recyclerView.setAdapter(mAdapter);
        // Missing arguments fall back to user id 0. The id is sent as a string, and the request is
        // made each time the views are initialised.
        int userId = getArguments() == null ? 0 : getArguments().getInt(KEY_USER_ID);
        getPresenter().getServer(String.valueOf(userId));
    }

    /**
     * A null list is treated as empty. For example, a response with no skills leaves the list
     * empty and makes the empty-state text visible; one or more skills hide it.
     */
    @Override
    public void refreshPlayList(List<AuthPlayInfo> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // The whole list is redrawn because its contents are replaced rather than changed row by
        // row.
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {

        @NonNull
        @Override
        public ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ServerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ServerViewHolder holder, int position) {
            AuthPlayInfo item = mList.get(position);
            ImageLoad.loadImage(getActivity(), item.homeImgUrl, holder.ivIcon);
            holder.tvName.setText(item.skillName);
            // Price and order count are passed into formatted string resources, so their wording
            // lives in the resources, not in the code.
            holder.tvPrice.setText(getString(R.string.mine_server_price, item.price));
            holder.tvOrder.setText(getString(R.string.mine_server_order_num, item.receiverOrderNum));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Child views are looked up once per holder, so binding does no view searches.
         */
        class ServerViewHolder extends RecyclerView.ViewHolder {
            ImageView ivIcon;
            TextView tvName;
            TextView tvPrice;
            TextView tvOrder;

            ServerViewHolder(@NonNull View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvOrder = itemView.findViewById(R.id.tv_order);
            }
        }
    }
}
