/*
 * Shows one decoration category as a three-column grid and lets the user toggle which item is in
 * use. The items arrive as JSON in the arguments and are parsed once in doInitViews into the
 * presenter's listBeans, which the adapter reads directly. A tap builds a ConsumptionWriteBean and
 * hands it to the hosting DecorateNewActivity's presenter, together with the position of the item
 * now in use and the tapped position. The activity then calls refreshItemState here to flip the
 * flags locally, clearing the old item whenever a new one is marked.
 */
package com.ralrorex.ear.module.storedeco.fragment;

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

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.JsonUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.storedeco.DecorateNewActivity;
import com.ralrorex.ear.module.storedeco.presenter.DecorateListPresenter;
import com.ralrorex.ear.module.storedeco.view.IViewDecorateList;
import com.ralrorex.ear.network.bean.ConsumptionWriteBean;
import com.ralrorex.ear.network.bean.DecorateBean;
import com.ralrorex.ear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的装扮里一个分类的装扮：点击未使用的装扮即使用它（同类中原来使用的自动取消），点击使用中的取消使用
 */
public class DecorateFragment extends BaseNewFragment<DecorateListPresenter> implements IViewDecorateList {

    /**
     * Argument key under which newInstance stores the category's JSON list.
     */
    private static final String KEY_LIST = "list";

    private DecorateAdapter mAdapter;
    private TextView mTvEmpty;

    /**
     * @param listJson 该分类装扮列表的 JSON
     */
    public static DecorateFragment newInstance(String listJson) {
        DecorateFragment fragment = new DecorateFragment();
        Bundle bundle = new Bundle();
        // Kept in the fragment arguments, so the list is still available when the fragment is
        // recreated.
        bundle.putString(KEY_LIST, listJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_decorate, container, false);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new DecorateListPresenter(getActivity_(), this));
    }

    @Override
    public void doInitViews() {
        View root = getView();
        // The anonymous TypeToken subclass carries the generic List<ListBean> type to JsonUtil.
        List<DecorateBean.DataBean.ListBean> list = getArguments() == null ? null
                : JsonUtil.getBean(getArguments().getString(KEY_LIST), new TypeToken<List<DecorateBean.DataBean.ListBean>>() {
        }.getType());
        // Missing arguments and a null parse result both become an empty list, so the adapter and
        // usingPosition never see null.
        getPresenter().listBeans = list == null ? new ArrayList<>() : list;
        mTvEmpty = root.findViewById(R.id.tv_empty);
        // The empty text is decided only once; nothing in this class adds or removes items
        // afterwards.
        mTvEmpty.setVisibility(getPresenter().listBeans.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = root.findViewById(R.id.rv_decorate);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new DecorateAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns the index of the first item with isUse 1, or -1 when none is in use. For example,
     * flags [0,1,0] give 1. The result is passed as lastPos so the old item can be cleared after
     * the request.
     */
    private int usingPosition() {
        List<DecorateBean.DataBean.ListBean> list = getPresenter().listBeans;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsUse() == 1) {
                return i;
            }
        }
        return -1;
    }

    private void use(int position) {
        // Only a DecorateNewActivity host owns the presenter that sends the request. Under any
        // other host, or when detached (getActivity null), the tap is ignored.
        if (!(getActivity() instanceof DecorateNewActivity)) {
            return;
        }
        DecorateBean.DataBean.ListBean item = getPresenter().listBeans.get(position);
        ConsumptionWriteBean writeBean = new ConsumptionWriteBean();
        writeBean.setUserId(UserCache.userId);
        writeBean.setProductId(item.getProductId());
        // A used item is sent with isUse 0 to take it off; an unused one is sent with 1 to use it.
        writeBean.setIsUse(item.getIsUse() == 1 ? 0 : 1);
        DecorateNewActivity activity = (DecorateNewActivity) getActivity();
        activity.showProgress();
        // usingPosition is evaluated at tap time. For example, flags [1,0,0] and a tap on item 2
        // give consumption(0, 2, bean with isUse 1).
        activity.getPresenter().consumption(usingPosition(), position, writeBean);
    }

    /**
     * 使用/取消使用成功后更新状态：currentPos 原来使用中则取消，否则改为使用中并取消 lastPos
     */
    public void refreshItemState(int lastPos, int currentPos) {
        List<DecorateBean.DataBean.ListBean> list = getPresenter().listBeans;
        // An out-of-range currentPos, such as -1, leaves the list and the grid untouched.
        if (currentPos < 0 || currentPos >= list.size()) {
            return;
        }
        // The tapped item was in use, so it is only taken off; lastPos is not touched in this
        // branch.
        if (list.get(currentPos).getIsUse() == 1) {
            list.get(currentPos).setIsUse(0);
        } else {
            // Trace: flags [1,0,0] with lastPos 0 and currentPos 2 become [0,0,1], and rows 0 and
            // 2 are rebound. A lastPos of -1 skips the clear.
            if (lastPos >= 0 && lastPos < list.size()) {
                list.get(lastPos).setIsUse(0);
                mAdapter.notifyItemChanged(lastPos);
            }
            list.get(currentPos).setIsUse(1);
        }
        // Rebinds only the changed rows instead of the whole grid.
        mAdapter.notifyItemChanged(currentPos);
    }

    class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.DecorateViewHolder> {

        @NonNull
        @Override
        public DecorateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DecorateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DecorateViewHolder holder, int position) {
            // Reads the presenter's listBeans on every bind, so flag changes from refreshItemState
            // show on the next rebind.
            DecorateBean.DataBean.ListBean item = getPresenter().listBeans.get(position);
            ImageLoad.loadImage(getActivity(), item.getProductUrl(), holder.ivDecorate);
            holder.tvName.setText(item.getProductName());
            // decorate_day is formatted with the item's getDay value.
            holder.tvDay.setText(getString(R.string.decorate_day, item.getDay()));
            holder.tvUse.setText(getString(item.getIsUse() == 1 ? R.string.decorate_in_use : R.string.decorate_use));
            // The selected state mirrors isUse, so the item layout can style the item in use
            // differently.
            holder.itemView.setSelected(item.getIsUse() == 1);
            holder.itemView.setOnClickListener(v -> {
                // Taps that StringUtils.isNotFastClick rejects as too quick are dropped, so a
                // double tap does not start two requests.
                if (StringUtils.isNotFastClick()) {
                    // The position is read from the holder at click time rather than captured at
                    // bind time.
                    use(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return getPresenter().listBeans.size();
        }

        class DecorateViewHolder extends RecyclerView.ViewHolder {
            ImageView ivDecorate;
            TextView tvName;
            TextView tvDay;
            TextView tvUse;

            DecorateViewHolder(@NonNull View itemView) {
                super(itemView);
                ivDecorate = itemView.findViewById(R.id.iv_decorate);
                tvName = itemView.findViewById(R.id.tv_name);
                tvDay = itemView.findViewById(R.id.tv_day);
                tvUse = itemView.findViewById(R.id.tv_use);
            }
        }
    }
}
