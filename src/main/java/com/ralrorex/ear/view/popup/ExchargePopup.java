/*
 * Bottom sheet that reads an integer amount, checks it against the chosen currency's convertible
 * balance, then finds the wallet fragment in the hosting activity and asks its presenter to
 * convert. The sheet makes no request itself and never dismisses itself on success. RechargePopup
 * also uses its static amount and findWalletFragment helpers.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.model.bean.user.ConvertInfo;
import com.ralrorex.ear.module.mine.fragment.WalletExchangeFragment;

/**
 * 钱包兑换：把乐豆（type 1）或乐钻（type 2）的可兑换余额兑换成钻石。
 * 兑换交给钱包页的 presenter，成功后钱包页刷新余额并关闭本弹窗。
 */
public class ExchargePopup extends BottomPopupView {
    private final ConvertInfo convertInfo;
    /**
     * 2 selects the second convert entry and its title; any other value is treated as type 1.
     */
    private final int type;
    private EditText et_num;

    public ExchargePopup(@NonNull Context context, ConvertInfo convertInfo, int type) {
        super(context);
        this.convertInfo = convertInfo;
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_excharge;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_balance = findViewById(R.id.tv_balance);
        et_num = findViewById(R.id.et_num);
        tv_title.setText(type == 2 ? R.string.dlg_excharge_zuan : R.string.dlg_excharge_dou);
        tv_balance.setText(getContext().getString(R.string.dlg_wallet_balance, balance()));
        // Fills in the whole integer balance; the confirm checks still run afterwards.
        findViewById(R.id.tv_all).setOnClickListener(v -> et_num.setText(String.valueOf(balance())));
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            int amount = amount(et_num);
            if (amount <= 0) {
                ToastUtil.show(getContext().getString(R.string.dlg_wallet_input));
                return;
            }
            // Example: with a balance of "12.9", 12 is allowed and 13 is refused.
            if (amount > balance()) {
                ToastUtil.show(getContext().getString(R.string.dlg_wallet_not_enough));
                return;
            }
            WalletExchangeFragment host = findWalletFragment(getContext());
            // Without a wallet page or presenter, the tap does nothing and shows no toast.
            if (host == null || host.getPresenter() == null) return;
            // Progress is shown before the conversion call.
            host.showProgress();
            host.getPresenter().convertCurrency(amount, type);
        });
    }

    /**
     * 可兑换余额取整数部分，例如 "12.9" 为 12
     */
    private int balance() {
        ConvertInfo.UserConvert convert = convertInfo == null ? null : type == 2 ? convertInfo.userConvert2 : convertInfo.userConvert1;
        try {
            // The decimal string is truncated toward zero; for example, "-0.5" gives 0. An
            // unparsable string also gives 0.
            return convert == null || TextUtils.isEmpty(convert.userConvert) ? 0 : (int) Double.parseDouble(convert.userConvert);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 输入框里的数量；空的或超出 int 的输入为 0
     */
    static int amount(TextView input) {
        try {
            // Trimming lets surrounding spaces pass. A sign is accepted, so "-3" returns -3, which
            // callers then refuse with their <= 0 check.
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 找到打开本弹窗的钱包页（可能在子 FragmentManager 里）
     */
    static WalletExchangeFragment findWalletFragment(Context context) {
        // Only a FragmentActivity context is searched; any other context gives null.
        return context instanceof FragmentActivity ? findWalletFragment(((FragmentActivity) context).getSupportFragmentManager()) : null;
    }

    private static WalletExchangeFragment findWalletFragment(FragmentManager fm) {
        // Depth-first: each top-level fragment is checked, then its children, before the next one,
        // and the first match wins.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof WalletExchangeFragment) return (WalletExchangeFragment) fragment;
            WalletExchangeFragment child = findWalletFragment(fragment.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }
}
