/*
 * Shows a top-up popup with the user's diamond balance, a three-column grid of products, a row of
 * payment types from the server, and a pay button that starts a payment for the chosen product.
 * The constructor wires the buttons, attaches the product grid and requests the product list once;
 * every time the popup shows, the balance and payment types are requested again. Network callbacks
 * switch to the UI thread through the Activity context before they touch any view.
 * selectMoneyIndex is shared by the grid adapter, the price label and the pay button: -1 means no
 * product is chosen, and the first product list that arrives selects item 0.
 */
package com.ralrorex.ear.view.popup;

import android.annotation.SuppressLint;
import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.RechargeType;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseRechargePlay;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseUserCenter;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.adapter.RechargeTypeAdapter;
import com.ralrorex.ear.module.web.AgreementActivity;
import com.ralrorex.ear.network.bean.CategoryDetailBean;
import com.ralrorex.ear.network.bean.CategoryDetailWriteBean;
import com.ralrorex.ear.tools.PayManager;
import com.ralrorex.ear.utils.PXUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomCrashPopup extends BasePopupWindow {
    /**
     * Products from the last successful list response. It is null until then, and the adapter
     * reports that as zero rows.
     */
    private List<CategoryDetailBean.DataBean.ListBean> mDetailListBean;
    CategoryDetailAdapter mDetailAdapter;
    RechargeTypeAdapter mRechargeTypeAdapter;
    /**
     * Payment types built from the server's string array. This same list instance is handed to
     * RechargeTypeAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<RechargeType> payType = new ArrayList<>();

    /**
     * Position of the chosen product in mDetailListBean, or -1 when none is chosen. The pay button
     * reads it, and onBindViewHolder uses it to mark the selected row.
     */
    public int selectMoneyIndex = -1;
    /**
     * These initializers run after super(context) returns and before the constructor body, so the
     * listeners and grid setup below can already use the views.
     */
    private TextView tv_left_zuan = findViewById(R.id.tv_left_zuan);
    private TextView tv_money = findViewById(R.id.tv_money);
    private RecyclerView rv_crash = findViewById(R.id.rv_crash);
    private RecyclerView rv_recharge_type = findViewById(R.id.rv_recharge_type);
    private CheckBox cb_agree = findViewById(R.id.cb_agree);
    private Button tv_pay = findViewById(R.id.tv_pay);
    private TextView tv_user_agreement = findViewById(R.id.tv_user_agreement);

    @Override
    public void onShowing() {
        // The balance and payment types are fetched on every show rather than once, so they
        // reflect changes made since the popup last appeared.
        getUserData();
        rechargeType();
    }

    public RoomCrashPopup(Context context) {
        super(context);

        tv_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A product must be chosen before the agreement box is checked; each of these two
                // failed checks shows its own toast and stops.
                if (selectMoneyIndex == -1) {
                    ToastUtil.show(getContext().getString(R.string.wallet_select_top_up_amount));
                } else if (!cb_agree.isChecked()) {
                    ToastUtil.show(getContext().getString(R.string.wallet_user_top_up_terms_ok));
                } else if (mRechargeTypeAdapter == null) {
                    // Payment types have not arrived yet; request them again and stop.
                    rechargeType();
                } else {
                    // Pays for the chosen product at its first price, using the payment type at
                    // the position selected in the payment adapter.
                    PayManager.getInstance(getContext()).attemptPay(mDetailListBean.get(selectMoneyIndex).getProductId(), mDetailListBean.get(selectMoneyIndex).getPrices().get(0).getPriceId(), 1, 1, payType.get(mRechargeTypeAdapter.selectMoneyIndex).getPayType());
                    // The callback is set on the instance that getInstance returns. On success the
                    // balance is fetched again, so tv_left_zuan shows the new diamond count.
                    PayManager.getInstance(getContext()).setPayCallBack(new PayManager.PayCallBack() {
                        @Override
                        public void paySuccess() {
                            getUserData();
                        }
                    });
                }

            }
        });

        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementActivity.start(getContext(), 3);
            }
        });

        // The GridDecoration is given the same column count of 3, so its 10dp spacing lines up
        // with the grid.
        rv_crash.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_crash.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getContext(), 10), false));
        // The adapter reads mDetailListBean each time it binds, so it can be attached before the
        // list arrives. Until then it shows zero rows.
        if (mDetailAdapter == null) {
            mDetailAdapter = new CategoryDetailAdapter();
        }
        rv_crash.setAdapter(mDetailAdapter);
        // The product list is requested only once for each popup instance, unlike the balance and
        // payment types.
        crashList();
    }

    /**
     * Posts the cached user id. On success it shows the diamond count from the response in
     * tv_left_zuan; on failure it toasts the message.
     */
    public void getUserData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);


        HttpUtil.doPost("https://api.example/userApi/user/getDetail", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback returns without touching any view unless the popup's context is a
                // RoomActivity. That activity's runOnUiThread is then used to reach the UI thread.
                if (getContext() instanceof RoomActivity) {
                    if (getContext() == null) {
                        return;
                    }
                } else {
                    return;
                }
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseUserCenter bean = JsonUtil.getBean(result, HttpResponseUserCenter.class);
                        tv_left_zuan.setText(String.valueOf(bean.getDataBean().getDiamond()));
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                if (getContext() instanceof RoomActivity) {
                    if (getContext() == null) {
                        return;
                    }
                } else {
                    return;
                }
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Posts the user id stored in shared preferences. On success it passes the returned string
     * array to refreshRechargeType; on failure it toasts the message.
     */
    public void rechargeType() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

        HttpUtil.doPost("https://api.example/orderApi/product/trade-pay-type", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRechargePlay bean = JsonUtil.getBean(result, HttpResponseRechargePlay.class);
                        // A response without a body or data array leaves the current payment types
                        // unchanged.
                        if (bean != null && bean.getDataBean() != null) {
                            refreshRechargeType(bean.getDataBean());
                        }

                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Each server string becomes one RechargeType with that string as its prefix, so a two-string
     * array gives two entries.
     */
    private void refreshRechargeType(String[] strings) {
        try {
            payType.clear();
            for (int i = 0; i < strings.length; i++) {
                RechargeType rechargeType = new RechargeType();
                rechargeType.prefix = strings[i];
                payType.add(rechargeType);
            }

            LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) rv_recharge_type.getLayoutParams();

            // A single payment type gets half of the width left after a 30dp margin; otherwise the
            // row gets that full width. For example, on a 1080px screen where 30dp is 90px, one
            // type gives (1080 - 90) / 2 = 495px and two types give 990px.
            if (payType.size() == 1) {
                LayoutParams.width = (int) ((ScreenUtils.getScreenWidth(getContext()) - com.module.tools.util.PXUtil.dip2px(30)) / 2);
            } else {
                LayoutParams.width = (ScreenUtils.getScreenWidth(getContext()) - com.module.tools.util.PXUtil.dip2px(30));
            }
            rv_recharge_type.setLayoutParams(LayoutParams);


            // The layout manager, decoration and adapter are created only on the first response.
            // Later responses only refill payType, so the grid keeps the column count of the first
            // response.
            if (mRechargeTypeAdapter == null) {
                rv_recharge_type.setLayoutManager(new GridLayoutManager(getContext(), payType.size()));
                rv_recharge_type.addItemDecoration(new GridDecoration(payType.size(), PXUtil.dip2px(getContext(), 10), false));
                mRechargeTypeAdapter = new RechargeTypeAdapter(getContext(), payType);
                rv_recharge_type.setAdapter(mRechargeTypeAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取类目及其关联商品详细信息列表
     */
    private void crashList() {
        // Requests the first page of up to 20 products in category "1".
        CategoryDetailWriteBean categoryDetailWriteBean = new CategoryDetailWriteBean();
        categoryDetailWriteBean.setPageNum(1);
        categoryDetailWriteBean.setPageSize(20);
        categoryDetailWriteBean.setOneCategoryId("1");

        HttpUtil.doPost("https://api.example/orderApi/product/getProductInfo",
                JsonUtil.getJson(categoryDetailWriteBean), new BaseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getContext() instanceof RoomActivity) {
                            if (getContext() == null) {
                                return;
                            }
                        } else {
                            return;
                        }
                        getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CategoryDetailBean categoryDetailBean = JsonUtil.getBean(result, CategoryDetailBean.class);
                                if (categoryDetailBean != null && categoryDetailBean.getData() != null) {
                                    // The list reference is replaced as a whole, and then every
                                    // row is redrawn, because the adapter reads this field
                                    // directly.
                                    mDetailListBean = categoryDetailBean.getData().getList();
                                    mDetailAdapter.notifyDataSetChanged();

                                    // The first product is selected only when nothing is chosen
                                    // yet, so a reload keeps the user's choice. notifyItemChanged
                                    // redraws row 0 so its check mark appears.
                                    if (selectMoneyIndex == -1) {
                                        selectMoneyIndex = 0;
                                        mDetailAdapter.notifyItemChanged(selectMoneyIndex);
                                        // The price label uses the same path as the row's own
                                        // price: the first price entry of the first price.
                                        tv_money.setText(mDetailListBean.get(selectMoneyIndex).getPrices().get(0).getPriceList().get(0).getPrice() + "");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getContext() instanceof RoomActivity) {
                            if (getContext() == null) {
                                return;
                            }
                        } else {
                            return;
                        }
                        getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(message);
                            }
                        });
                    }
                });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_crash);
    }


    /**
     * Rows read mDetailListBean and selectMoneyIndex from the enclosing popup, so any change to
     * either must be followed by a redraw of the affected rows.
     */
    class CategoryDetailAdapter extends
            RecyclerView.Adapter<CategoryDetailAdapter.CategoryDetailViewHolder> {

        @NonNull
        @Override
        public CategoryDetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CategoryDetailViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_category_crash, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryDetailViewHolder holder, @SuppressLint("RecyclerView") int i) {
            final String productName = mDetailListBean.get(i).getProductName();
            // Every occurrence of 钻石 is removed from the product name, so "100钻石" is shown as
            // "100".
            holder.mTvDiamondNumber.setText(productName.replace("钻石", ""));
            holder.mTvMoney.setText("￥" + mDetailListBean.get(i).getPrices().get(0).getPriceList().get(0).getPrice());
            // Clicking a row that is not already chosen selects it, redraws all rows so the old
            // check mark disappears, and copies the row's price into tv_money. Clicking the chosen
            // row does nothing. Because every selection change rebinds all rows, each row's
            // captured position i is refreshed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDetailListBean != null && mDetailListBean.size() > 0) {
                        if (selectMoneyIndex != i) {
                            selectMoneyIndex = i;
                            notifyDataSetChanged();
                            tv_money.setText(mDetailListBean.get(selectMoneyIndex).getPrices().get(0).getPriceList().get(0).getPrice() + "");
                        }
                    }
                }
            });

            // Both branches set the selected state and the check mark visibility. Holders are
            // reused, so a row must be reset explicitly or it keeps the marking of the item it
            // last showed.
            if (selectMoneyIndex == i) {
                holder.ll_item.setSelected(true);
                holder.iv_gou.setVisibility(View.VISIBLE);
            } else {
                holder.ll_item.setSelected(false);
                holder.iv_gou.setVisibility(View.GONE);
            }

        }

        @Override
        public void onViewAttachedToWindow(@NonNull CategoryDetailViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull CategoryDetailViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return mDetailListBean == null ? 0 : mDetailListBean.size();
        }

        class CategoryDetailViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_diamond_number)
            TextView mTvDiamondNumber;
            @BindView(R.id.tv_money)
            TextView mTvMoney;
            @BindView(R.id.ll_item)
            RelativeLayout ll_item;
            @BindView(R.id.iv_gou)
            ImageView iv_gou;

            public CategoryDetailViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
