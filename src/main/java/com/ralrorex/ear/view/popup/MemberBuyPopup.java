/*
 * Popup window that shows a membership package and keeps one of two pay methods selected, starting
 * with the first. Pay registers a callback on the shared PayManager that posts UpdateWheelEvent,
 * then starts payment with the combo's product id and type, a count of 1 and the chosen method,
 * and closes the popup. With a null combo, the price lines stay as laid out and pay does nothing.
 */
package com.ralrorex.ear.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ralrorex.ear.R;
import com.ralrorex.ear.event.UpdateWheelEvent;
import com.ralrorex.ear.model.bean.member.Combo;
import com.ralrorex.ear.tools.PayManager;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 开通/续费贵族：显示贵族名、图标、套餐价格和赠送，选支付宝或微信后下单。
 * 下单的商品是套餐所属贵族等级的 productId，开通方式是套餐的 productType（1 开通，2 续费），数量 1。
 */
public class MemberBuyPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * PayManager 的支付方式：1 支付宝，2 微信
     */
    private static final int PAY_ALI = 1, PAY_WX = 2;
    private final Activity mActivity;
    private final Combo mCombo;
    private TextView tv_alipay;
    private TextView tv_wechat;
    private int mPayMethod = PAY_ALI;

    public MemberBuyPopup(@NonNull Activity activity, Combo combo, String name, String url) {
        super(activity);
        mActivity = activity;
        mCombo = combo;
        // The constructor calls onCreate itself, passing on the name and icon url.
        onCreate(name, url);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_member_buy);
    }

    protected void onCreate(String name, String url) {
        ImageView iv_icon = findViewById(R.id.iv_icon);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_price = findViewById(R.id.tv_price);
        TextView tv_give = findViewById(R.id.tv_give);
        tv_alipay = findViewById(R.id.tv_alipay);
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_alipay.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        tv_name.setText(name);
        Glide.with(mActivity).load(url).into(iv_icon);
        if (mCombo != null) {
            tv_price.setText(mActivity.getString(R.string.wallet_member_price, mCombo.productPrice));
            tv_give.setText(mActivity.getString(R.string.wallet_member_give, mCombo.giveNum));
        }
        // Selecting here gives both rows their starting look.
        selectPayMethod(PAY_ALI);
    }

    private void selectPayMethod(int payMethod) {
        mPayMethod = payMethod;
        // Both rows are repainted every time, so exactly one looks selected.
        markSelected(tv_alipay, payMethod == PAY_ALI);
        markSelected(tv_wechat, payMethod == PAY_WX);
    }

    private static void markSelected(TextView view, boolean selected) {
        view.setSelected(selected);
        view.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        view.setBackgroundColor(selected ? 0xFFFF6A88 : 0xFFEEEEEE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_alipay) {
            selectPayMethod(PAY_ALI);
        } else if (id == R.id.tv_wechat) {
            selectPayMethod(PAY_WX);
        } else if (id == R.id.tv_pay && mCombo != null) {
            // 支付宝付款成功后贵族中心重新加载（收银台付款由贵族中心的 onNewIntent 重新加载）
            PayManager.getInstance(mActivity).setPayCallBack(() -> EventBus.getDefault().post(new UpdateWheelEvent()));
            // The callback is set before attemptPay so it is in place for the result. The
            // arguments are product id, product type, two 1s, then the pay method.
            PayManager.getInstance(mActivity).attemptPay(mCombo.productId, mCombo.productType, 1, 1, mPayMethod);
            // The popup closes right after payment starts, without waiting for the result.
            dismiss();
        }
    }
}
