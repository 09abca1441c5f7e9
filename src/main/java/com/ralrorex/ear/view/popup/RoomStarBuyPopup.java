/*
 * Lets the user buy a quantity of a wheel item and toggle a buy-status switch. The constructor
 * stores the unit price, item type, initial switch state and background selector, then onCreate
 * wires the views. A TextWatcher clamps the quantity to 1..999 and recomputes the total, the minus
 * and plus buttons step the quantity through that same watcher, and the pay button sends the
 * quantity to the exchange endpoint. Network callbacks post their view work through runOnUiThread,
 * and both successful requests post an UpdateWheelEvent so listeners can refresh.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.UpdateWheelEvent;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class RoomStarBuyPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_blank;
    private ImageView iv_back;
    private ImageView iv_left;
    private ImageView iv_right;
    private EditText et_gift_number;
    private ImageView iv_bg;
    private TextView tv_money;
    private Button tv_pay;
    private RelativeLayout rl_content;
    private TextView tv_label;
    private TextView tv_price;
    private ImageView iv_switch;
    /**
     * Item type; it chooses the day count shown in the label and is sent with each purchase.
     */
    private int type;
    /**
     * Unit price kept as text: shown directly, and parsed with Integer.parseInt each time the
     * total is recomputed.
     */
    private String priceId;
    /**
     * A value of 100 selects the second star background; any other value selects the first.
     */
    private int billie;
    /**
     * Initial switch state, where 1 means selected.
     */
    private int buyStatus;

    public RoomStarBuyPopup(@NonNull Context context, String priceId, int type, int buyStatus,int billie) {
        super(context);
        this.priceId = priceId;
        this.type=type;
        this.buyStatus=buyStatus;
        this.billie=billie;
        // Views are looked up here, after super(context), and all listeners are attached in the
        // same pass.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_star_buy);
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        iv_back = findViewById(R.id.iv_back);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_pay = findViewById(R.id.tv_pay);
        iv_bg = findViewById(R.id.iv_bg);
        et_gift_number = findViewById(R.id.et_gift_number);
        tv_money = findViewById(R.id.tv_money);
        rl_content=findViewById(R.id.rl_content);
        tv_label=findViewById(R.id.tv_label);
        tv_price=findViewById(R.id.tv_price);
        iv_switch=findViewById(R.id.iv_switch);
        iv_blank.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
        et_gift_number.requestFocus(et_gift_number.length()-1);
        ViewGroup.LayoutParams layoutParams = rl_content.getLayoutParams();
        layoutParams.width= ScreenUtils.getScreenWidth(getContext());
        // Keeps a 750:1100 aspect ratio at full screen width, e.g. a 1080 px wide screen gives
        // 1080 * 1100 / 750 = 1584 px of height.
        layoutParams.height= (int) (layoutParams.width*1100.00/750);
        rl_content.setLayoutParams(layoutParams);
        iv_bg.setImageResource(billie==100?R.mipmap.bg_popup_star_2:R.mipmap.bg_popup_star_1);
        tv_price.setText(priceId);
        et_gift_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = et_gift_number.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    int num = Integer.parseInt(number);
                    // At 1 or below the minus button is dimmed and disabled; below 1 the text is
                    // reset to 1, which re-enters this watcher once with a valid value before this
                    // pass continues with num = 1.
                    if (num <= 1) {
                        iv_left.setEnabled(false);
                        iv_left.setAlpha(0.7f);
                        if (num < 1) {
                            ToastUtil.show("最少购买1个");
                            et_gift_number.setText("1");
                            num=1;
                        }
                    } else {
                        iv_left.setEnabled(true);
                        iv_left.setAlpha(1f);
                    }
                    // Above 999 the plus button is disabled and the text is forced back to 999;
                    // the nested watcher run for 999 takes the else branch and leaves the plus
                    // button enabled, while onClick's 999 check stops further steps.
                    if (num > 999) {
                        iv_right.setEnabled(false);
                        iv_right.setAlpha(0.7f);
                        ToastUtil.show("最多支持购买999个");
                        et_gift_number.setText("999");
                        num=999;
                    } else {
                        iv_right.setEnabled(true);
                        iv_right.setAlpha(1f);
                    }
                    int price = Integer.parseInt(priceId);
                    // The total is quantity times unit price, e.g. 3 units at a price of 50 shows
                    // 150; an empty field shows 0.
                    int totalRedDiamond = num * price;
                    tv_money.setText(String.valueOf(totalRedDiamond));
                } else {
                    tv_money.setText(String.valueOf(0));
                }
            }
        });
        // Starts at the unit price until an edit triggers the watcher.
        tv_money.setText(priceId);
        String name;
        // Types 1, 2 and 3 map to the 1, 5 and 25 day labels; any other type gets the 10 day
        // label.
        if(type==1){
            name="呆萌小熊（1天）";
        }else if(type==2){
            name="呆萌小熊（5天）";
        }else if(type==3){
            name="呆萌小熊（25天）";
        }else  {
            name="呆萌小熊（10天）";
        }
        String con=getContext().getString(R.string.room_activity_intro)+name+getContext().getString(R.string.room_activity_intro3);
        SpannableString spanText = new SpannableString(con);
        tv_label.setMovementMethod(LinkMovementMethod.getInstance());
        // Locates the item name inside the joined sentence so that only that range gets the fixed
        // colour span.
        int indexStart = con.indexOf(name);
        int indexEnd = indexStart + name.length();
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#fffff21d")), indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_label.setText(spanText);
        // The switch reflects buyStatus when the popup opens; afterwards it changes only when the
        // server accepts a toggle.
        iv_switch.setSelected(buyStatus==1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_left:
                // Steps down through setText so the watcher re-clamps and recomputes the total;
                // stepping stops at 1, and an empty field is left alone.
                if (StringUtils.isNotFastClick()) {
                    String num = et_gift_number.getText().toString();
                    if (!TextUtils.isEmpty(num)) {
                        int number = Integer.parseInt(et_gift_number.getText().toString());
                        if (number == 1) {
                            return;
                        }
                        et_gift_number.setText((number - 1) + "");
                    }
                }
                break;
            case R.id.iv_right:
                // Steps up through setText so the watcher recomputes the total; stepping stops at
                // 999, and an empty field jumps to 1.
                if (StringUtils.isNotFastClick()) {
                    String num = et_gift_number.getText().toString();
                    if (!TextUtils.isEmpty(num)) {
                        int number = Integer.parseInt(et_gift_number.getText().toString());
                        if (number == 999) {
                            return;
                        }
                        et_gift_number.setText((number + 1) + "");
                    }else {
                        et_gift_number.setText("1");
                    }
                }
                break;
            case R.id.iv_switch:
                if(StringUtils.isNotFastClick()){
                    // Sends the opposite of the current switch state; the switch itself is only
                    // updated in the success callback.
                    chanceBuyStatus(iv_switch.isSelected()?0:1);
                }
                break;
            case R.id.tv_pay:
                // An empty field blocks the purchase with a prompt; otherwise the watcher has
                // already held the text within 1..999.
                if(TextUtils.isEmpty(et_gift_number.getText().toString())){
                    ToastUtil.show("请输入购买个数");
                    return;
                }
                KeyboardUtil.hideSoftInput(getContext());
                // The keyboard is hidden before the request starts, and the popup stays open while
                // it runs.
                chancePayment(Integer.parseInt(et_gift_number.getText().toString()));
                break;
        }
    }

    /**
     * Posts userId, quantity and type as JSON to the exchange endpoint. On success it shows a
     * toast and posts UpdateWheelEvent; on failure it shows the server message. Neither path
     * dismisses the popup.
     */
    private void chancePayment(int num) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("num",num);
        jsonObject.addProperty("type",type);
        HttpUtil.doPost("https://voice.example/voiceApi/magicBall/exchange/chance", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The toast and the event are posted to the UI thread through runOnUiThread.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      ToastUtil.show("购买成功");
                      EventBus.getDefault().post(new UpdateWheelEvent());
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
    /**
     * Posts the requested buyStatus, 0 or 1 from the switch click. On success it sets the switch
     * to match and posts UpdateWheelEvent; on failure the switch keeps its old state and the
     * message is shown.
     */
    private void chanceBuyStatus(int buyStatus) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("buyStatus",buyStatus);
        HttpUtil.doPost("https://voice.example/voiceApi/magicBall/set/buyStatus", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new UpdateWheelEvent());
                        // Here buyStatus is the method parameter and not the field, so the switch
                        // follows the value that was just sent.
                        iv_switch.setSelected(buyStatus==1);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
