/*
 * Shows the user's bound bank card, taken first from the "bankInfo" intent extra, and lets them
 * open BindCardActivity to bind another card. It registers with the default EventBus when the
 * layout is set and unregisters in onDestroy. A BindCardSuccessEvent triggers convertInfo, which
 * posts the user id to the server, parses the reply and redraws the card fields on the UI thread.
 */
package com.ralrorex.ear.module.guild;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.BindCardSuccessEvent;
import com.ralrorex.ear.model.bean.user.BlankInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseConvertInfo;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardDetailActivity extends BaseNewActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_real_name)
    TextView tv_real_name;
    @BindView(R.id.tv_card_number)
    TextView tv_card_number;
    @BindView(R.id.tv_bind)
    TextView tv_bind;

    /**
     * The card on display: first the intent extra, later replaced by each successful server reply.
     */
    BlankInfo bankInfo;

    public static void start(Activity activity,BlankInfo bankInfo) {
        Intent intent = new Intent(activity, CardDetailActivity.class);
        intent.putExtra("bankInfo",bankInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_card_detail);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; registering here means events can arrive as
        // soon as the layout exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void doInitViews() {
        tvTitle.setText(getString(R.string.bind_card_add));
        if (getIntent() != null && getIntent().hasExtra("bankInfo")) {
            bankInfo = (BlankInfo) getIntent().getSerializableExtra("bankInfo");
            refreshData();
        }
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the binding form with type 1.
                BindCardActivity.start(getActivity_(),1);
            }
        });
    }

    private void refreshData() {
        // A missing extra or a reply without bankInfo leaves the labels as they were.
        if (bankInfo != null) {
            tv_bank_name.setText(bankInfo.bankName);
            tv_real_name.setText(getString(R.string.bind_card_name) + ": " + bankInfo.trueName);
            tv_card_number.setText(bankInfo.bankNo);
        }
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindCardSuccessEvent(BindCardSuccessEvent event) {
        convertInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void convertInfo() {
        // The request body is JSON holding userId from UserCache and happyDiamondType 2.
        JsonObject jo = new JsonObject();
        jo.addProperty("userId", UserCache.userId);
        jo.addProperty("happyDiamondType", 2);
        HttpUtil.doPost("https://api.app.example/orderApi/convert/info", jo.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                // Parsing and view updates are moved to the UI thread before any label is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while parsing or reading the reply is printed, and the
                        // card already on screen stays.
                        try {
                            HttpResponseConvertInfo bankDetail = HttpUtil.parseData(result, HttpResponseConvertInfo.class);
                            bankInfo = bankDetail.getDataBean().bankInfo;
                            refreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // A failed request changes nothing on screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }
}
