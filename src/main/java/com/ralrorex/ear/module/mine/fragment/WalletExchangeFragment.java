/*
 * Shows the user's two wallet balances and opens recharge and exchange popups, or signed web
 * pages, from the buttons on the screen. doInflateContentView binds the views, doSetPresenter
 * gives the presenter this fragment as its view, and onResume or a card-bound event asks the
 * presenter for fresh convert info. refreshConvertInfo stores that data in mConvertInfo, fills
 * both balance labels and closes any open popup. Every recharge and exchange button requires a
 * non-zero joinGuildId and loaded mConvertInfo, and the two popup fields let later presenter
 * callbacks close or redraw the popup that is showing.
 */
package com.ralrorex.ear.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.BindCardSuccessEvent;
import com.ralrorex.ear.model.bean.user.ConvertInfo;
import com.ralrorex.ear.module.auth.AuthExchangeActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.mine.presenter.WalletExchangePresenter;
import com.ralrorex.ear.module.mine.view.IViewWalletExchange;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.view.popup.ExchargePopup;
import com.ralrorex.ear.view.popup.RechargePopup;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.net.URLEncoder;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletExchangeFragment extends BaseNewFragment<WalletExchangePresenter> implements IViewWalletExchange {

    /**
     * Balance labels filled only by refreshConvertInfo: tvLeftLeZuan from userConvert2 and
     * tvLeftBin from userConvert1.
     */
    @BindView(R.id.tv_left_le_zuan)
    TextView tvLeftLeZuan;
    @BindView(R.id.tv_left_bin)
    TextView tvLeftBin;

    /**
     * Each holds the most recently shown popup of its kind, or null before one is opened, so
     * callbacks can dismiss or refresh it.
     */
    RechargePopup mRechargePopup;
    ExchargePopup mExchargePopup;

    /**
     * Last data passed to refreshConvertInfo; while it is null the exchange and recharge buttons
     * do nothing after the guild check.
     */
    ConvertInfo mConvertInfo;


    public static WalletExchangeFragment newInstance() {
        WalletExchangeFragment fragment = new WalletExchangeFragment();
        return fragment;
    }

    @Override
    public void doInitViews() {
        // The check keeps a repeated view setup from registering the fragment with EventBus a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void doRegisterSubViews() { }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_exchange, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new WalletExchangePresenter(getActivity_(), this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so no further BindCardSuccessEvent reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindCardSuccessEvent(BindCardSuccessEvent event) {
        try {
            getPresenter().convertInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshConvertInfo(ConvertInfo convertInfo) {
        try {
            // Stored before parsing, so the new data is kept even when the number below fails to
            // parse.
            mConvertInfo = convertInfo;
            // The value is parsed as a double and cut to an int, so "12.8" shows as 12; a
            // non-numeric value throws, which skips the popup dismissals and the second label
            // below.
            tvLeftBin.setText("" + (int) Double.parseDouble(convertInfo.userConvert1.userConvert));

            if (mRechargePopup != null  && mRechargePopup.isShow()) {
                mRechargePopup.dismiss();
            }

            if (mExchargePopup != null  && mExchargePopup.isShow()) {
                mExchargePopup.dismiss();
            }

            tvLeftLeZuan.setText("" + convertInfo.userConvert2.userConvert);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hidePopup() {
        try {
            if (mRechargePopup != null  && mRechargePopup.isShow()) {
                mRechargePopup.dismiss();
            }
            // After the recharge popup closes, the balances are requested again through the
            // presenter.
            getPresenter().convertInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshPopup() {
        try {
            if (mRechargePopup != null && mRechargePopup.isShow()) {
                // Changes the cached object itself, then hands that same object to the open
                // recharge popup before it redraws; nothing happens when no recharge popup is
                // showing.
                mConvertInfo.isBindWeChatPay = 1;
                mRechargePopup.convertInfo = mConvertInfo;
                mRechargePopup.refreshUI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while no presenter has been set yet.
        if (getPresenter() != null)
            getPresenter().convertInfo();
    }

    @OnClick({R.id.tv_excharge_zuan, R.id.tv_excharge_dou, R.id.ll_recharge_more, R.id.tv_wallet_check_zuan, R.id.tv_wallet_check_dou, R.id.tv_recharge_zuan, R.id.tv_recharge_dou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_excharge_zuan:
                // A zero joinGuildId means no guild, so a toast is shown and the click goes no
                // further; each exchange and recharge case begins with this check.
                if(getPresenter().joinGuildId == 0){
                    ToastUtil.show(getString(R.string.wallet_before_guild));
                    return;
                }
                if (mConvertInfo != null) {
                    // The zuan buttons pass type 2 and the dou buttons pass type 1, to both
                    // popups.
                    showExchargePopup(2);
                }

                break;
            case R.id.tv_excharge_dou:
                if(getPresenter().joinGuildId == 0){
                    ToastUtil.show(getString(R.string.wallet_before_guild));
                    return;
                }
                if (mConvertInfo != null) {
                    showExchargePopup(1);
                }
                break;
            case R.id.iv_head_portrait:
                UserInfoActivity.start(getActivity_(), UserCache.userId + "");
                break;
            case R.id.tv_recharge_zuan:
                if(getPresenter().joinGuildId == 0){
                    ToastUtil.show(getString(R.string.wallet_before_guild));
                    return;
                }
                if (mConvertInfo != null) {
                    // Identity verification is required before recharging
                    if (mConvertInfo.verifiedCompleteness == 0) {
                        // Opens the identity screen with the stored name and ID card value and
                        // returns without showing the popup.
                        AuthExchangeActivity.start(getActivity_(), mConvertInfo.userName, mConvertInfo.iDCard);
                        return;
                    }
                    showRechargePopup(2);
                }

                break;
            case R.id.tv_recharge_dou:
                if(getPresenter().joinGuildId == 0){
                    ToastUtil.show(getString(R.string.wallet_before_guild));
                    return;
                }
                if (mConvertInfo != null) {
                    if (mConvertInfo.verifiedCompleteness == 0) {
                        AuthExchangeActivity.start(getActivity_(), mConvertInfo.userName, mConvertInfo.iDCard);
                        return;
                    }
                    showRechargePopup(1);
                }
                break;
            // This case and the two after it build the same encrypted user payload and differ only
            // in the page path they open in BrowserActivity.
            case R.id.tv_wallet_check_dou: {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", UserCache.userId + "");
                jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                // Whole seconds, not milliseconds: 1234567 ms becomes 1234.
                long currentMills = (new Date().getTime()) / 1000;
                // The user id and stored login token are encrypted with that seconds value, and
                // the same value is sent as the signature parameter beside the data.
                String mData =  AESEncoder.encrypt(currentMills, jsonObject.toString());

                String toUrl = "";
                // HttpUtil.isDebug chooses which of the two hosts is used.
                if(HttpUtil.isDebug()){
                    toUrl = "https://www.app-debug.example/apps/withdraw";
                } else {
                    toUrl = "https://voice.app-release.example/apps/withdraw";
                }
                // The encrypted text is URL-encoded so it stays a single query value.
                String url = toUrl + "?signature=" + currentMills + "&data=" + URLEncoder.encode(mData);
                BrowserActivity.start(getActivity_(), url);
                break;
            }
            case R.id.ll_recharge_more: {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", UserCache.userId + "");
                jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                long currentMills = (new Date().getTime()) / 1000;
                String mData =  AESEncoder.encrypt(currentMills, jsonObject.toString());

                String toUrl = "";
                if(HttpUtil.isDebug()){
                    toUrl = "https://www.app-debug.example/apps/money";
                } else {
                    toUrl = "https://voice.app-release.example/apps/money";
                }
                String url = toUrl + "?signature=" + currentMills + "&data=" + URLEncoder.encode(mData);
                BrowserActivity.start(getActivity_(), url);
                break;
            }
            case R.id.tv_wallet_check_zuan: {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", UserCache.userId + "");
                jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                long currentMills = (new Date().getTime()) / 1000;
                String mData =  AESEncoder.encrypt(currentMills, jsonObject.toString());

                String toUrl = "";
                if(HttpUtil.isDebug()){
                    toUrl = "https://www.app-debug.example/apps/lezuan";
                } else {
                    toUrl = "https://voice.app-release.example/apps/lezuan";
                }
                String url = toUrl + "?signature=" + currentMills + "&data=" + URLEncoder.encode(mData);
                BrowserActivity.start(getActivity_(), url);
                break;
            }
            default:
                break;
        }
    }

    private void showRechargePopup(int type) {
        try {
            // A new popup is built on each click from the current mConvertInfo and type, replacing
            // the previous reference.
            mRechargePopup = new RechargePopup(getContext(), mConvertInfo, type);
            new XPopup.Builder(getContext())
                    .enableDrag(true)
                    .moveUpToKeyboard(false)
                    .asCustom(mRechargePopup)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showExchargePopup(int type) {
        try {
            mExchargePopup = new ExchargePopup(getContext(), mConvertInfo, type);
            new XPopup.Builder(getContext())
                    .enableDrag(true)
                    .moveUpToKeyboard(false)
                    .asCustom(mExchargePopup)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
