/*
 * Popup window with a quantity field that a TextWatcher keeps between 1 and 999 while it also
 * updates the total, plus minus and plus buttons, a toggle and a pay button. Pay sends the
 * quantity and tier to the exchange endpoint. The toggle sends the opposite of its current state
 * and repaints only when the server accepts. Every change goes through the text field, so the
 * watcher is the one place that clamps the value and computes the total.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.UpdateWheelEvent;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 购买漂流瓶次数：数量 1-999，单价为传入的 price（钻/次），type 为漂流瓶档次（1 初级、2 高级、其余至尊）。
 * 开关为“抽奖时自动兑换”（buyStatus 1 为开）。购买成功或开关改变后发 UpdateWheelEvent 让漂流瓶面板刷新次数。
 */
public class RoomBottleBuyPopup extends BasePopupWindow implements View.OnClickListener {
    private static final int MAX_NUM = 999;
    private EditText et_gift_number;
    private TextView tv_minus;
    private TextView tv_plus;
    private TextView tv_switch;
    private TextView tv_money;
    private final String price;
    private final int type;
    /**
     * Only the toggle's starting state; after that, the state lives in tv_switch's selected flag.
     */
    private final int buyStatus;

    /**
     * price 须是十进制整数串，用来算总价
     */
    public RoomBottleBuyPopup(@NonNull Context context, String price, int type, int buyStatus) {
        super(context);
        this.price = price;
        this.type = type;
        this.buyStatus = buyStatus;
        // The views are bound here in the constructor, once the base class has the content view.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_bottle_buy);
    }

    protected void onCreate() {
        et_gift_number = findViewById(R.id.et_gift_number);
        tv_minus = findViewById(R.id.tv_minus);
        tv_plus = findViewById(R.id.tv_plus);
        tv_switch = findViewById(R.id.tv_switch);
        tv_money = findViewById(R.id.tv_money);
        TextView tv_label = findViewById(R.id.tv_label);
        TextView tv_price = findViewById(R.id.tv_price);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        tv_minus.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        tv_switch.setOnClickListener(this);
        tv_label.setText(type == 1 ? R.string.dlg_bottle_junior : type == 2 ? R.string.dlg_bottle_senior : R.string.dlg_bottle_ultimate);
        tv_price.setText(price);
        // Shows the single price until the watcher runs below.
        tv_money.setText(price);
        showBuyStatus(buyStatus == 1);
        et_gift_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 数量限制在 1..999，改写后的文字会再进一次这里
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    tv_money.setText("0");
                    return;
                }
                // Example: typing 0 resets the field to 1 with a toast, and typing 1200 becomes
                // 999.
                int num = Integer.parseInt(number);
                if (num < 1) {
                    ToastUtil.show(getContext().getString(R.string.dlg_buy_min));
                    // setText runs this watcher again with "1", which then sets the buttons and
                    // the total.
                    et_gift_number.setText("1");
                    return;
                }
                if (num > MAX_NUM) {
                    ToastUtil.show(getContext().getString(R.string.dlg_buy_max));
                    et_gift_number.setText(String.valueOf(MAX_NUM));
                    return;
                }
                // Disabling the buttons at the ends matches the click checks below.
                tv_minus.setEnabled(num > 1);
                tv_plus.setEnabled(num < MAX_NUM);
                // Example: price "20" and quantity 15 give 300.
                tv_money.setText(String.valueOf(num * Integer.parseInt(price)));
            }
        });
        // Setting "1" triggers the watcher, so the buttons and total start out through the same
        // path as typing.
        et_gift_number.setText("1");
    }

    @Override
    public void onClick(View v) {
        String text = et_gift_number.getText().toString();
        // An empty field counts as 0: minus then does nothing, plus sets 1, and pay is refused.
        int number = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        int id = v.getId();
        if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.tv_minus) {
            if (number > 1) et_gift_number.setText(String.valueOf(number - 1));
        } else if (id == R.id.tv_plus) {
            if (number < MAX_NUM) et_gift_number.setText(String.valueOf(number + 1));
        } else if (id == R.id.tv_switch) {
            // 先请求，服务端确认后开关才翻转
            setBuyStatus(tv_switch.isSelected() ? 0 : 1);
        } else if (id == R.id.tv_pay) {
            if (number <= 0) {
                ToastUtil.show(getContext().getString(R.string.dlg_buy_input));
                return;
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard closes before buying; the popup itself stays open after the request.
            if (imm != null) imm.hideSoftInputFromWindow(et_gift_number.getWindowToken(), 0);
            buyChance(number);
        }
    }

    private void showBuyStatus(boolean on) {
        tv_switch.setSelected(on);
        tv_switch.setText(on ? R.string.dlg_switch_on : R.string.dlg_switch_off);
        tv_switch.setBackgroundColor(on ? 0xFF4CAF50 : 0xFF9E9E9E);
    }

    private void buyChance(int num) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("num", num);
        jsonObject.addProperty("type", type);
        // Success only shows a toast and posts the event. The reply body is not read, and the
        // popup stays open for another purchase.
        HttpUtil.doPost("https://voice.example/voiceApi/driftBottle/exchange/chance", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(getContext().getString(R.string.dlg_buy_success));
                EventBus.getDefault().post(new UpdateWheelEvent());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private void setBuyStatus(int status) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("buyStatus", status);
        HttpUtil.doPost("https://voice.example/voiceApi/driftBottle/set/buyStatus", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // status is the value that was sent, captured at the tap, so the repaint shows
                // what the server accepted and does not re-read the switch.
                showBuyStatus(status == 1);
                EventBus.getDefault().post(new UpdateWheelEvent());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
