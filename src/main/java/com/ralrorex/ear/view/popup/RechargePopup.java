/*
 * Bottom sheet that shows the selected currency's integer balance and two withdraw targets, keeps
 * at most one of them selected in mWithdrawType, and sends the amount, currency type and target to
 * the wallet page's presenter. It listens on EventBus only while shown, for the result of the bind
 * authorisation it starts itself. convertInfo is public so the wallet page can replace it and then
 * call refreshUI, which recomputes the labels and the selection from it.
 */
package com.ralrorex.ear.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.event.WechatEvent;
import com.ralrorex.ear.model.bean.user.ConvertInfo;
import com.ralrorex.ear.module.guild.BindCardActivity;
import com.ralrorex.ear.module.mine.fragment.WalletExchangeFragment;
import com.ralrorex.ear.wxapi.WXManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包提现：乐豆（type 1）或乐钻（type 2）提现到已绑定的微信（withdrawType 1）或银行卡（withdrawType 2）。
 * 未绑定时点对应一行去绑定：微信走授权登录，结果（WechatEvent）交给钱包页绑定，成功后钱包页写回 convertInfo 并调 refreshUI；
 * 银行卡打开绑卡页。提现交给钱包页的 presenter，成功后钱包页关闭本弹窗。
 */
public class RechargePopup extends BottomPopupView {
    /**
     * 绑定提现微信的授权请求标记
     */
    private static final String REQ_STATE_BIND_PAY = "wechat_sdk_bind_pay";
    /**
     * A value of 0 in mWithdrawType means no target, and withdraw refuses it.
     */
    private static final int WITHDRAW_WX = 1, WITHDRAW_BANK = 2;
    public ConvertInfo convertInfo;
    private final int type;
    private int mWithdrawType;
    private TextView tv_balance;
    private TextView tv_wechat;
    private TextView tv_bank;
    private EditText et_num;

    public RechargePopup(@NonNull Context context, ConvertInfo convertInfo, int type) {
        super(context);
        this.convertInfo = convertInfo;
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_recharge;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_balance = findViewById(R.id.tv_balance);
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_bank = findViewById(R.id.tv_bank);
        et_num = findViewById(R.id.et_num);
        tv_title.setText(type == 2 ? R.string.dlg_withdraw_zuan : R.string.dlg_withdraw_dou);
        findViewById(R.id.tv_all).setOnClickListener(v -> et_num.setText(String.valueOf(balance())));
        tv_wechat.setOnClickListener(v -> {
            // A bound target is simply selected. An unbound one starts binding instead and leaves
            // the selection unchanged.
            if (convertInfo != null && convertInfo.isBindWeChatPay == 1) {
                selectWithdrawType(WITHDRAW_WX);
            } else if (!WXManager.sendOauthRequest(REQ_STATE_BIND_PAY)) {
                ToastUtil.show(getContext().getString(R.string.dlg_withdraw_no_wechat));
            }
        });
        tv_bank.setOnClickListener(v -> {
            if (convertInfo != null && convertInfo.bankInfo != null) {
                selectWithdrawType(WITHDRAW_BANK);
            } else if (getContext() instanceof Activity) {
                BindCardActivity.start((Activity) getContext());
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(v -> withdraw());
        // Runs once so the first bound target is selected before any tap.
        refreshUI();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Registration happens on each show, with a guard against registering twice, because a
        // sheet can be shown more than once.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unregistering on dismiss stops bind results from reaching a closed sheet.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 按 convertInfo 刷新余额和提现方式；已选的方式解绑了就换成另一种已绑定的
     */
    public void refreshUI() {
        tv_balance.setText(getContext().getString(R.string.dlg_wallet_balance, balance()));
        boolean wxBound = convertInfo != null && convertInfo.isBindWeChatPay == 1;
        boolean bankBound = convertInfo != null && convertInfo.bankInfo != null;
        tv_wechat.setText(wxBound ? R.string.dlg_withdraw_wechat : R.string.dlg_withdraw_bind_wechat);
        if (bankBound) {
            String bankNo = convertInfo.bankInfo.bankNo == null ? "" : convertInfo.bankInfo.bankNo;
            // Only the last four digits are shown; for example, "6222021234" gives "1234". Numbers
            // of four digits or fewer are shown whole.
            String tail = bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4) : bankNo;
            tv_bank.setText(getContext().getString(R.string.dlg_withdraw_bank, convertInfo.bankInfo.bankName, tail));
        } else {
            tv_bank.setText(R.string.dlg_withdraw_bind_bank);
        }
        // Example: WeChat is selected, then the wallet page reports it unbound and a card bound,
        // so the choice falls back to the bank. A choice that is still bound is kept; with neither
        // bound, it becomes 0.
        if ((mWithdrawType == WITHDRAW_WX && !wxBound) || (mWithdrawType == WITHDRAW_BANK && !bankBound) || mWithdrawType == 0) {
            selectWithdrawType(wxBound ? WITHDRAW_WX : bankBound ? WITHDRAW_BANK : 0);
        } else {
            // Reapplied so both rows are repainted to match.
            selectWithdrawType(mWithdrawType);
        }
    }

    private void selectWithdrawType(int withdrawType) {
        mWithdrawType = withdrawType;
        mark(tv_wechat, withdrawType == WITHDRAW_WX);
        mark(tv_bank, withdrawType == WITHDRAW_BANK);
    }

    private static void mark(TextView view, boolean selected) {
        view.setSelected(selected);
        view.setBackgroundColor(selected ? 0xFFFFD6E0 : 0xFFF2F2F2);
    }

    private void withdraw() {
        // Same parsing as the exchange sheet: blank or non-numeric input counts as 0.
        int amount = ExchargePopup.amount(et_num);
        if (amount <= 0) {
            ToastUtil.show(getContext().getString(R.string.dlg_wallet_input));
            return;
        }
        // Checks run in the order amount, balance, target, so a missing target is reported only
        // for an otherwise valid amount.
        if (amount > balance()) {
            ToastUtil.show(getContext().getString(R.string.dlg_wallet_not_enough));
            return;
        }
        if (mWithdrawType == 0) {
            ToastUtil.show(getContext().getString(R.string.dlg_withdraw_no_account));
            return;
        }
        WalletExchangeFragment host = ExchargePopup.findWalletFragment(getContext());
        if (host == null || host.getPresenter() == null) return;
        host.showProgress();
        host.getPresenter().withdraw(amount, type, mWithdrawType);
    }

    /**
     * 微信授权回来后把微信账号绑定为提现账号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatBind(WechatEvent event) {
        // Events for other requests, or without user info, are ignored, so only this sheet's own
        // bind authorisation is acted on.
        if (event == null || !REQ_STATE_BIND_PAY.equals(event.reqState) || event.mWXUserInfo == null) return;
        WalletExchangeFragment host = ExchargePopup.findWalletFragment(getContext());
        if (host == null || host.getPresenter() == null) return;
        host.showProgress();
        host.getPresenter().bindWxPay(event.mWXUserInfo);
    }

    private int balance() {
        // Same truncation as ExchargePopup; for example, "8.75" gives 8.
        ConvertInfo.UserConvert convert = convertInfo == null ? null : type == 2 ? convertInfo.userConvert2 : convertInfo.userConvert1;
        try {
            return convert == null || TextUtils.isEmpty(convert.userConvert) ? 0 : (int) Double.parseDouble(convert.userConvert);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
