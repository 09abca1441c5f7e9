/*
 * Wallet screen that sells recharge products and refreshes the diamond balance once a payment
 * finishes. The presenter fills three things through callbacks: the product tiles in
 * refreshRecharge, the user header in setUserData, and the pay-method radio buttons in
 * refreshRechargeType. The pay button reads the selected tile (mSelect) and the checked radio
 * button's tag, then hands both to PayManager. The balance is refreshed by the PayManager
 * callback, or by onNewIntent when a payCode comes back in the intent's URI. The exchange half of
 * the screen is a separately hosted fragment.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.mine.fragment.WalletExchangeFragment;
import com.ralrorex.ear.module.mine.presenter.WalletRechargePresenter;
import com.ralrorex.ear.module.mine.view.IViewWalletRecharge;
import com.ralrorex.ear.network.bean.CategoryDetailBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.tools.PayManager;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包：上半部分是充值（商品列表 + 支付方式），下半部分是兑换/提现（WalletExchangeFragment）。
 * 支付完成后支付页通过 love://hybrid/page/mine/wallet 回到本页（onNewIntent）。
 */
public class WalletActivity extends BaseNewActivity<WalletRechargePresenter> implements IViewWalletRecharge, View.OnClickListener {

    /**
     * Backs the grid adapter. It is replaced in place rather than reassigned, so the adapter and
     * the pay button always read the same list.
     */
    private final List<CategoryDetailBean.DataBean.ListBean> mProductList = new ArrayList<>();
    private RechargeAdapter mAdapter;
    private RadioGroup mRgPayType;
    /**
     * Index into mProductList of the highlighted tile. It is written by tile clicks and reset to 0
     * on every reload, so after a refresh it never points past a shorter list.
     */
    private int mSelect = 0;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WalletActivity.class));
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new WalletRechargePresenter(this, this));
    }

    @Override
    public void doInitViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_wallet_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        mRgPayType = findViewById(R.id.rg_pay_type);
        RecyclerView recyclerView = findViewById(R.id.rv_recharge);
        // Three tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Stops the list from sending nested-scroll events to a scrolling parent, so the grid
        // moves with the rest of the page instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new RechargeAdapter();
        recyclerView.setAdapter(mAdapter);
        // When the activity is recreated, the FragmentManager restores the exchange fragment by
        // itself. Adding only when the container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_exchange) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_exchange, WalletExchangeFragment.newInstance()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_pay && StringUtils.isNotFastClick()) {
            // Pay is refused with a prompt when there is no product or no pay method is checked.
            // refreshRechargeType checks the first button whenever it adds any, so the second case
            // only arises with an empty types array.
            if (mProductList.isEmpty() || mRgPayType.getCheckedRadioButtonId() == View.NO_ID) {
                ToastUtil.show(getString(R.string.mine_wallet_choose));
                return;
            }
            CategoryDetailBean.DataBean.ListBean product = mProductList.get(mSelect);
            // A product with no price entry cannot be paid for, because the price id below is
            // taken from the first entry. The tap is ignored silently.
            if (product.getPrices() == null || product.getPrices().isEmpty()) {
                return;
            }
            // The tag is the Integer method code that refreshRechargeType stored on each button,
            // so the checked button's id leads straight to the method.
            int payMethod = (Integer) findViewById(mRgPayType.getCheckedRadioButtonId()).getTag();
            // 支付宝付款成功后刷新钻石余额（收银台付款由 onNewIntent 刷新）
            PayManager.getInstance(this).setPayCallBack(() -> getPresenter().getUserInfo());
            PayManager.getInstance(this).attemptPay(product.getProductId(), product.getPrices().get(0).getPriceId(), 1, 1, payMethod);
        }
    }

    /**
     * Replaces the product list and moves the selection back to the first tile. A null bean or a
     * null list leaves the grid empty.
     */
    @Override
    public void refreshRecharge(CategoryDetailBean.DataBean data) {
        mProductList.clear();
        if (data != null && data.getList() != null) {
            mProductList.addAll(data.getList());
        }
        mSelect = 0;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserData(UserBaseInfoBean userBaseInfoBean) {
        // A null bean keeps whatever header is already shown.
        if (userBaseInfoBean == null) {
            return;
        }
        ImageLoad.loadImageCircle(this, userBaseInfoBean.getThumbIconUrl(), (ImageView) findViewById(R.id.iv_head_portrait));
        ((TextView) findViewById(R.id.tv_name)).setText(userBaseInfoBean.getNickName());
        ((TextView) findViewById(R.id.tv_diamond)).setText(getString(R.string.mine_wallet_diamond, userBaseInfoBean.getDiamond()));
    }

    /**
     * 可用支付方式：1 支付宝，2 微信，3 银联
     */
    @Override
    public void refreshRechargeType(String[] types) {
        // Cleared first, so repeated calls rebuild the buttons instead of appending to them.
        mRgPayType.removeAllViews();
        if (types == null) {
            return;
        }
        // Each entry becomes one button. A numeric entry is its method code; a non-numeric entry
        // falls back to its 1-based position. For example, {"3","7"} gives a button tagged 3
        // labelled with the union-pay string, and a button tagged 7 whose label is the raw text
        // "7", because only codes 1 to 3 have string resources.
        for (int i = 0; i < types.length; i++) {
            int method;
            try {
                method = Integer.parseInt(types[i]);
            } catch (NumberFormatException e) {
                method = i + 1;
            }
            RadioButton button = new RadioButton(this);
            // A generated id is required so that RadioGroup.check and getCheckedRadioButtonId can
            // address a button created in code.
            button.setId(View.generateViewId());
            button.setTag(method);
            button.setText(method == 1 ? getString(R.string.mine_pay_ali) : method == 2 ? getString(R.string.mine_pay_wechat) : method == 3 ? getString(R.string.mine_pay_union) : types[i]);
            mRgPayType.addView(button);
            // The first button is pre-checked, so a fresh list always has a pay method selected.
            if (i == 0) {
                mRgPayType.check(button.getId());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // Intents without a payCode parameter are ignored, so a plain relaunch of the screen shows
        // no toast.
        if (uri == null || TextUtils.isEmpty(uri.getQueryParameter("payCode"))) {
            return;
        }
        // payCode 2 成功，1 取消，其它为等待确认
        String payCode = uri.getQueryParameter("payCode");
        if ("2".equals(payCode)) {
            ToastUtil.show(getString(R.string.vip_pay_success));
            getPresenter().getUserInfo();
        } else if ("1".equals(payCode)) {
            ToastUtil.show(getString(R.string.vip_pay_cancel));
        } else {
            // An unrecognised code is appended to the waiting text. For example, payCode "0" shows
            // the waiting message followed by " (0)".
            ToastUtil.show(getString(R.string.vip_pay_wait) + " (" + payCode + ")");
        }
    }

    /**
     * Inner adapter that reads mProductList and mSelect straight from the activity.
     */
    class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder> {

        @NonNull
        @Override
        public RechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RechargeViewHolder(LayoutInflater.from(WalletActivity.this).inflate(R.layout.item_wallet_recharge, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RechargeViewHolder holder, int position) {
            CategoryDetailBean.DataBean.ListBean product = mProductList.get(position);
            // The price line is added only when the first price entry has a non-empty price list.
            // The leading newline places the amount under the product name.
            String price = "";
            if (product.getPrices() != null && !product.getPrices().isEmpty() && product.getPrices().get(0).getPriceList() != null
                    && !product.getPrices().get(0).getPriceList().isEmpty()) {
                price = "\n￥" + product.getPrices().get(0).getPriceList().get(0).getPrice();
            }
            holder.tvName.setText(product.getProductName() + price);
            // Selected state drives the tile's highlighted look through its drawable state.
            holder.itemView.setSelected(position == mSelect);
            // The position is read again at click time, because the bound position can go stale
            // after changes. Only the old and the new tiles are rebound. For example, with tile 0
            // selected, tapping tile 2 sets mSelect to 2 and refreshes rows 0 and 2.
            holder.itemView.setOnClickListener(v -> {
                int old = mSelect;
                mSelect = holder.getAdapterPosition();
                notifyItemChanged(old);
                notifyItemChanged(mSelect);
            });
        }

        @Override
        public int getItemCount() {
            return mProductList.size();
        }

        class RechargeViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            RechargeViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
