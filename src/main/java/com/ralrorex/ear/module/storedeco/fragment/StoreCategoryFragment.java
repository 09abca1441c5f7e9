/*
 * Shows the goods of one store category in a three-column grid and buys an item with diamonds
 * after the user confirms. The category id comes in through the arguments; doInitViews sets it on
 * StoreCategoryPresenter and then requests page 1. The presenter answers through refreshData,
 * which replaces the contents of mList. A tap opens a ConfirmNoTitleDialog quoting the item's
 * first price. On OK, a PayWriteBean for one unit is sent through the hosting StoreNewActivity's
 * presenter.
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

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.storedeco.StoreNewActivity;
import com.ralrorex.ear.module.storedeco.presenter.StoreCategoryPresenter;
import com.ralrorex.ear.module.storedeco.view.IViewStoreCategory;
import com.ralrorex.ear.network.bean.CategoryDetailBean;
import com.ralrorex.ear.network.bean.PayWriteBean;
import com.ralrorex.ear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城里一个分类的商品，点击商品确认后用钻石购买
 */
public class StoreCategoryFragment extends BaseNewFragment<StoreCategoryPresenter> implements IViewStoreCategory {

    /**
     * Argument key for the category id.
     */
    private static final String KEY_CATEGORY_ID = "categoryId";

    /**
     * The list instance never changes: refreshData clears and refills it, so the adapter always
     * reads the current goods.
     */
    private final List<CategoryDetailBean.DataBean.ListBean> mList = new ArrayList<>();
    private GoodsAdapter mAdapter;
    private TextView mTvEmpty;

    public static StoreCategoryFragment newInstance(int categoryId) {
        StoreCategoryFragment fragment = new StoreCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_category, container, false);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new StoreCategoryPresenter(getActivity_(), this));
    }

    @Override
    public void doInitViews() {
        View root = getView();
        mTvEmpty = root.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = root.findViewById(R.id.rv_goods);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new GoodsAdapter();
        recyclerView.setAdapter(mAdapter);
        // Missing arguments give category id 0. The id is set before getCategoryList runs, so the
        // request uses it.
        getPresenter().categoryId = getArguments() == null ? 0 : getArguments().getInt(KEY_CATEGORY_ID);
        // Asks for page 1. refreshData replaces rather than appends, so one response fills the
        // whole grid.
        getPresenter().getCategoryList(1);
    }

    @Override
    public void refreshData(CategoryDetailBean.DataBean data) {
        // Clearing first means that null data or a null list leaves an empty grid with the empty
        // text shown.
        mList.clear();
        if (data != null && data.getList() != null) {
            mList.addAll(data.getList());
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void buy(final CategoryDetailBean.DataBean.ListBean goods) {
        // Goods without a price entry cannot be bought, so the tap does nothing. The same holds
        // when the host is not a StoreNewActivity, because that activity's presenter sends the
        // payment.
        if (goods.getPrices() == null || goods.getPrices().isEmpty() || !(getActivity() instanceof StoreNewActivity)) {
            return;
        }
        // Only the first price option is offered. The dialog quotes its price, and the payment
        // sends its priceId.
        final CategoryDetailBean.DataBean.ListBean.PricesBean price = goods.getPrices().get(0);
        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getActivity());
        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int from, Object args) {
                // The activity is looked up again when OK is pressed. Null means the fragment has
                // been detached by then, so nothing is sent.
                StoreNewActivity activity = (StoreNewActivity) getActivity();
                if (activity == null) {
                    return;
                }
                PayWriteBean payWriteBean = new PayWriteBean();
                payWriteBean.setUserId(UserCache.userId);
                payWriteBean.setProductId(goods.getProductId());
                payWriteBean.setPriceId(price.getPriceId());
                // A purchase is always for a single unit.
                payWriteBean.setAmount(1);
                activity.showProgress();
                // IViewStoreCategory has no callback for the payment, so the result never comes
                // back to this fragment.
                activity.getPresenter().payStore(payWriteBean);
            }

            @Override
            public void cancel(int from, Object args) {

            }
        });
        // The confirm text is formatted with the price and product name. For example, a first
        // price of 30 for a product named X puts 30 and X into store_buy_confirm.
        dialog.show(R.id.rv_goods, getString(R.string.store_buy_confirm, priceOf(price), goods.getProductName()), null, null, null);
    }

    private static int priceOf(CategoryDetailBean.DataBean.ListBean.PricesBean price) {
        // A null or empty price list yields 0; otherwise the first entry's price is used. For
        // example, [30, 80] gives 30.
        return price.getPriceList() == null || price.getPriceList().isEmpty() ? 0 : price.getPriceList().get(0).getPrice();
    }

    class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

        @NonNull
        @Override
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
            // The item is captured as final so the click listener buys the item bound to this row.
            final CategoryDetailBean.DataBean.ListBean goods = mList.get(position);
            ImageLoad.loadImage(getActivity(), goods.getProductUrl(), holder.ivGoods);
            holder.tvName.setText(goods.getProductName());
            // Goods without prices get an empty price label. Setting it to empty matters because a
            // recycled holder would otherwise keep the previous row's text.
            if (goods.getPrices() != null && !goods.getPrices().isEmpty()) {
                holder.tvPrice.setText(getString(R.string.store_price, priceOf(goods.getPrices().get(0))));
            } else {
                holder.tvPrice.setText("");
            }
            holder.itemView.setOnClickListener(v -> {
                // Quick repeat taps are dropped, so a double tap opens only one confirm dialog.
                if (StringUtils.isNotFastClick()) {
                    buy(goods);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class GoodsViewHolder extends RecyclerView.ViewHolder {
            ImageView ivGoods;
            TextView tvName;
            TextView tvPrice;

            GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                ivGoods = itemView.findViewById(R.id.iv_goods);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
            }
        }
    }
}
