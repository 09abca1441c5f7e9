/*
 * Runs a room popup where the user picks a bottle tier (type 1, 2 or 3), draws 1, 10 or 100 times,
 * and sees each prize float up as a gift animation. On show, getNumber fetches the current tier's
 * data into roomWheelNumBean, and the popup subscribes to EventBus for refresh events. That cached
 * bean decides whether a draw first buys chances, and it feeds the diamond label, the effects
 * switch and the buy and rule popups. A draw click clears canClick, then buyChance (when buyStatus
 * is 1) and luckDraw post requests, and every result path sets canClick back. All network
 * callbacks hop to the UI thread through getContext().runOnUiThread, and dismiss unregisters,
 * stops the SVGA players and drops Glide images.
 */
package com.ralrorex.ear.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseApplication;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.view.impl.animation.NormalAnimationView;
import com.ralrorex.ear.custom_view.view.impl.animation.VerticalBottleAnimationView;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.event.UpdateWheelEvent;
import com.ralrorex.ear.glide.GlideUtils;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.network.bean.RoomWheelListBean;
import com.ralrorex.ear.network.bean.RoomWheelNumBean;
import com.ralrorex.ear.tools.MySVGAParser;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class RoomBottlePopup extends BasePopupWindow implements View.OnClickListener, View.OnTouchListener {
    private ImageView iv_add;
    private ImageView iv_blank;
    private TextView tv_num;
    private ImageView iv_rank;
    private ImageView iv_pool;
    private ImageView iv_recorder;
    private ImageView iv_intro;
    private ImageView iv_one;
    private ImageView iv_bai;
    private ImageView iv_ten;
    private ImageView iv_bg;
    private ImageView iv_blank_bottom;
    private ImageView iv_type;
    private FrameLayout animationContainer;
    private FrameLayout animationContainer2;
    private ImageView iv_switch;

    private ImageView tv_chu;
    private ImageView tv_gao;
    private ImageView tv_zhong;
    /**
     * Selected tier, sent as "type" in every request and used to pick the background image, the
     * background SVGA and the buy price. Only the tv_chu, tv_gao and tv_zhong clicks change it; it
     * starts at 1, so the first fetch and images are for type 1.
     */
    private int type = 1; //1-初，2-高，3-中

    private TextView tv_tishen;
    private RelativeLayout rl_content;
    private LinearLayout rl_right_btn;
    private RelativeLayout rl_type;

    private SVGAImageView svga_bg;
    private SVGAImageView svga_open;

    private ViewGroup.LayoutParams lp;

    /**
     * onCreate binds views from the layout given by onCreateContentView, so it runs right after
     * the superclass constructor and before any show.
     */
    public RoomBottlePopup(@NonNull Context context) {
        super(context);
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_bottle);
    }

    /**
     * Binds every view, routes all buttons to onClick, and gives the three draw buttons a touch
     * listener for press feedback. It then sizes the content, the background image and both SVGA
     * views from the screen width.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate() {
        iv_add = findViewById(R.id.iv_add);
        iv_blank = findViewById(R.id.iv_blank);
        tv_num = findViewById(R.id.tv_num);

        iv_rank = findViewById(R.id.iv_rank);
        iv_pool = findViewById(R.id.iv_pool);
        iv_recorder = findViewById(R.id.iv_recorder);
        iv_intro = findViewById(R.id.iv_intro);
        iv_one = findViewById(R.id.iv_one);
        iv_bai = findViewById(R.id.iv_bai);
        iv_ten = findViewById(R.id.iv_ten);
        svga_bg = findViewById(R.id.svga_bg);
        svga_open = findViewById(R.id.svga_open);
        iv_bg = findViewById(R.id.iv_bg);
        tv_tishen = findViewById(R.id.tv_tishen);
        rl_content = findViewById(R.id.rl_content);
        iv_switch = findViewById(R.id.iv_switch);

        tv_chu = findViewById(R.id.tv_chu);
        tv_gao = findViewById(R.id.tv_gao);
        rl_right_btn = findViewById(R.id.rl_right_btn);
        rl_type = findViewById(R.id.rl_type);
        iv_type = findViewById(R.id.iv_type);
        tv_zhong = findViewById(R.id.tv_zhong);

        animationContainer2 = findViewById(R.id.container2);
        animationContainer = findViewById(R.id.container);

        iv_blank_bottom = findViewById(R.id.iv_blank_bottom);

        iv_one.setOnClickListener(this);
        iv_bai.setOnClickListener(this);
        iv_ten.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        iv_rank.setOnClickListener(this);
        iv_pool.setOnClickListener(this);
        iv_recorder.setOnClickListener(this);
        iv_intro.setOnClickListener(this);
        tv_gao.setOnClickListener(this);
        tv_chu.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
        tv_zhong.setOnClickListener(this);
        iv_blank_bottom.setOnClickListener(this);

        // Only the draw buttons get onTouch, which scales them while pressed; onClick still fires
        // because onTouch returns false.
        iv_one.setOnTouchListener(this);
        iv_ten.setOnTouchListener(this);
        iv_bai.setOnTouchListener(this);

        //IMG:宽750。高*宽 =1100*750
        lp = rl_content.getLayoutParams();
        // Content is screen width minus 20dp, with a height from the 1100:750 image ratio plus
        // 120dp. Example: a 1080px screen at density 3 gives width 1020 and height 1020*1100/750 =
        // 1496, plus 360, for 1856px.
        lp.width = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(20);
        lp.height = (int) (lp.width * 1100 / 750.0) + PXUtil.dip2px(120);
        rl_content.setLayoutParams(lp);

        ViewGroup.LayoutParams bg_lp = iv_bg.getLayoutParams();
        bg_lp.width = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(20);
        // Background keeps a 900:690 ratio; with width 1020 this gives (int) 1330.4 = 1330px.
        bg_lp.height = (int) (bg_lp.width * 900.0 / 690.0);
        iv_bg.setLayoutParams(bg_lp);

        ViewGroup.LayoutParams svga_lp = svga_bg.getLayoutParams();
        svga_lp.width = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(20);
        // Both SVGA views share this one LayoutParams object, so they are always the same size;
        // width 1020 gives (int) 1457.9 = 1457px.
        svga_lp.height = (int) (svga_lp.width * 1072.0 / 750.0);
        svga_bg.setLayoutParams(svga_lp);
        svga_open.setLayoutParams(svga_lp);
        tv_tishen.setVisibility(View.GONE);

        // Loads the type 1 image, matching the initial type; the tier clicks reload it later.
        setBgImg();
    }

    private void setBgImg() {
        // Type 1 and 2 each have their own image, and type 3 or any other value falls through to
        // the last one.
        ImageLoad.loadImage(getContext(), type == 1 ? R.mipmap.bottle_bg_n_ic_1 : type == 2 ? R.mipmap.bottle_bg_s_ic_1 : R.mipmap.bottle_bg_z_ic_1, iv_bg);
    }

    /**
     * 展示对应的背景动画特效
     */
    private void showBgSvag() {
        // Asset name is chosen like setBgImg: 1 and 2 explicitly, everything else the third file.
        // Both callbacks are empty, so a failed load just leaves the view blank.
        String bgUrl = type == 1 ? "bottle_chu_bg.svga" : type == 2 ? "bottle_gao_bg.svga" : "bottle_zhong_bg.svga";
        MySVGAParser.getInstance().playSvgFromAssets(bgUrl, svga_bg, new MySVGAParser.ParseCompletion() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 展示漂流瓶打开的svg
     */
    private void showWheelSvag() {
        // Plays the open animation, which is only shown once parsing completes. The SVGA
        // callback's onFinished sets canClick to true and hides the view again. The catch also
        // sets canClick, so a throw here does not leave the draw buttons locked.
        try {
            MySVGAParser.getInstance().playSvgFromAssets("bottle_open.svga", svga_open, new MySVGAParser.ParseCompletion() {
                @Override
                public void onComplete() {
                    if (null != svga_open) {
                        svga_open.setVisibility(View.VISIBLE);
                    }
                    svga_open.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            canClick = true;
                            svga_open.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            canClick = true;
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button, dispatching on view id: close, buy, rank, pool,
        // records, rules, draws, tier switches and the effects switch.
        switch (v.getId()) {
            case R.id.iv_blank:
            case R.id.iv_blank_bottom:
                dismiss();
                break;
            case R.id.iv_add:
                showBuyPopup();
                break;
            case R.id.iv_rank:
                // Rank popup receives the current type, so it opens for the tier that is selected
                // at click time.
                RoomBottleRankPopupNew rankPopup = new RoomBottleRankPopupNew(getContext(), 2, type);
                rankPopup.setBackgroundColor(Color.TRANSPARENT);
                rankPopup.showPopupWindow();
                break;
            case R.id.iv_pool:
                showPoolPopup();
                break;
            case R.id.iv_recorder:
                showRecorder();
                break;
            case R.id.iv_intro:
                showRulePopup();
                break;
            case R.id.iv_one:
                // A draw needs both the fast-click guard and canClick, and canClick stays false
                // until a buy failure, a draw result or failure, or the end of the open animation.
                // When buyStatus is 1 the chances are exchanged first; with no bean loaded yet,
                // the draw is sent directly.
                if (StringUtils.isNotFastClick() && canClick) {
                    canClick = false;
                    if (roomWheelNumBean != null && roomWheelNumBean.buyStatus == 1) {
                        buyChance(1);
                    } else {
                        luckDraw(1);
                    }
                }
                break;
            case R.id.iv_bai:
                if (StringUtils.isNotFastClick() && canClick) {
                    canClick = false;
                    if (roomWheelNumBean != null && roomWheelNumBean.buyStatus == 1) {
                        buyChance(100);
                    } else {
                        luckDraw(100);
                    }
                }
                break;
            case R.id.iv_ten:
                if (StringUtils.isNotFastClick() && canClick) {
                    canClick = false;
                    if (roomWheelNumBean != null && roomWheelNumBean.buyStatus == 1) {
                        buyChance(10);
                    } else {
                        luckDraw(10);
                    }
                }
                break;
            case R.id.tv_gao:
                // Clicking the tier already selected returns early, so nothing is reloaded.
                // Otherwise the tier's icon, SVGA and image are switched and its data is
                // refetched.
                if (type == 2) {
                    return;
                }
                type = 2;
                ImageLoad.loadImage(getContext(), R.drawable.bottle_type_n_ic_gao, iv_type);
                showBgSvag();
                setBgImg();
                getNumber();
                if (roomWheelNumBean != null) {
                    // getNumber answers asynchronously, so this label is set from the bean cached
                    // for the previous tier. The fresh response overwrites it only for type 1.
                    tv_tishen.setText((type == 1 ? roomWheelNumBean.junior : roomWheelNumBean.senior) + "钻/次");
                }
                break;
            case R.id.tv_chu:
                if (type == 1) {
                    return;
                }
                type = 1;
                ImageLoad.loadImage(getContext(), R.drawable.bottle_type_n_ic_chu, iv_type);
                showBgSvag();
                setBgImg();
                getNumber();
                if (roomWheelNumBean != null) {
                    tv_tishen.setText((type == 1 ? roomWheelNumBean.junior : roomWheelNumBean.senior) + "钻/次");
                }
                break;
            case R.id.tv_zhong:
                if (type == 3) {
                    return;
                }
                type = 3;
                ImageLoad.loadImage(getContext(), R.drawable.bottle_type_n_ic_zhong, iv_type);
                showBgSvag();
                setBgImg();
                getNumber();
                if (roomWheelNumBean != null) {
                    tv_tishen.setText((type == 1 ? roomWheelNumBean.junior : roomWheelNumBean.senior) + "钻/次");
                }
                break;
            case R.id.iv_switch:
                // Sends the opposite of the switch's current state; the switch only flips in the
                // success callback, so a failed request leaves it unchanged.
                effects(iv_switch.isSelected() ? 0 : 1);
                break;
        }
    }

    /**
     * 兑换漂流瓶
     *
     * @param chanceNum
     */
    private void buyChance(final int chanceNum) {
        // Exchanges chanceNum chances for the current tier. On success the response body is
        // ignored and luckDraw runs with the same count, so canClick stays false across both
        // requests. On failure the buttons are released and the server message is shown.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("num", chanceNum);
        jsonObject.addProperty("type", type);
        HttpUtil.doPost("https://voice.example/voiceApi/driftBottle/exchange/chance", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        luckDraw(chanceNum);
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canClick = true;
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Draw-button gate shared by onClick, buyChance, luckDraw and showWheelSvag; the click path
     * sets it false and each response path sets it true.
     */
    boolean canClick = true;

    /**
     * 获取漂流瓶
     *
     * @param num
     */
    private void luckDraw(final int num) {
        // Posts the draw for the current tier and room. A parsed result triggers getNumber so the
        // balance refreshes. A nonempty prize list then starts the award animations, and an empty
        // list shows a toast. Every branch of both callbacks sets canClick back to true.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("num", num);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://voice.example/voiceApi/driftBottle/luckDraw", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomWheelListBean wheelListBean = HttpUtil.parseData(result, RoomWheelListBean.class);
                            // With no parsable data the counts are not refreshed, and only the
                            // draw buttons are released.
                            if (wheelListBean == null || wheelListBean.getData() == null) {
                                canClick = true;
                                return;
                            } else {
                                getNumber();
                            }
                            // The open animation plays at most once per draw: the loop breaks on
                            // the first gift priced above 1000. For prices "500", "1200", "3000"
                            // it triggers at index 1. Empty prices are skipped, and a non-numeric
                            // price makes parseInt throw inside this Runnable.
                            if (wheelListBean.getData().size() != 0) {
                                for (int i = 0; i < wheelListBean.getData().size(); i++) {
                                    if (!TextUtils.isEmpty(wheelListBean.getData().get(i).giftPrice) && Integer.parseInt(wheelListBean.getData().get(i).giftPrice) > 1000) {
                                        showWheelSvag();
                                        break;
                                    }
                                }
                                canClick = true;
                                showAwardPopup(wheelListBean.getData());
                            } else {
                                canClick = true;
                                ToastUtil.show("您没有抽到任何奖品");
                            }

                        }
                    });

                }
            }

            @Override
            public void onFailure(final int code, final String message) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            canClick = true;
                            // Code 2012 gets a dialog whose confirm opens the buy popup; any other
                            // failure shows the message as a toast.
                            if (code == 2012) {
                                ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                                dialog.show(R.id.dialog_user, message, null, null, null);

                                dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                    @Override
                                    public void ok(int which, Object data) {
                                        showBuyPopup();
                                    }

                                    @Override
                                    public void cancel(int which, Object data) {

                                    }
                                });
                            } else {
                                ToastUtil.show(message);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 设置是否有特效
     *
     * @param effects 0-关、1-开
     */
    private void effects(final int effects) {
        // Stores the room's effects setting (0 off, 1 on) on the server; iv_switch reflects the
        // value only after the server accepts it.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("type", effects);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://voice.example/voiceApi/driftBottle/set/effects", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_switch.setSelected(effects == 1);
                        }
                    });

                }
            }

            @Override
            public void onFailure(final int code, final String message) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });

                }
            }
        });
    }

    /**
     * 奖池弹框
     */
    private void showPoolPopup() {
        // Pool popup is created for the tier selected at click time.
        RoomBottlePoolPopup poolPopup = new RoomBottlePoolPopup(getContext(), type);
        poolPopup.setBackgroundColor(Color.TRANSPARENT);
        poolPopup.showPopupWindow();
    }

    /**
     * 记录弹框
     */
    private void showRecorder() {
        ((RoomActivity) getContext()).showRecorderPopup(type);
    }

    /**
     * 购买
     */
    private void showBuyPopup() {
        // Does nothing until getNumber has loaded a bean. The price passed is senior for type 2,
        // junior for type 1, and ultimate for any other type, along with the tier and buyStatus.
        if (roomWheelNumBean != null) {
            RoomBottleBuyPopup buyPopup = new RoomBottleBuyPopup(getContext(), type == 2 ? roomWheelNumBean.senior : type == 1 ? roomWheelNumBean.junior : roomWheelNumBean.ultimate, type, roomWheelNumBean.buyStatus);
            buyPopup.setBackgroundColor(Color.TRANSPARENT);
            buyPopup.showPopupWindow();
            // Applied after showPopupWindow on the new buy popup.
            buyPopup.setAdjustInputMethod(false);
        }

    }

    /**
     * 展示获奖动画
     *
     * @param data
     */
    private void showAwardPopup(List<RoomWheelListBean.DataBean> data) {
        // Results always start in the first container; showNormalAnimation spreads larger lists
        // over the second container and later batches.
        showNormalAnimation(data, animationContainer);
    }

    /**
     * Emptied in dismiss.
     */
    List<RoomWheelListBean.DataBean> waitAdd = new ArrayList<>();

    /**
     * 显示普通动画
     */
    private void showNormalAnimation(List<RoomWheelListBean.DataBean> data, FrameLayout animationLayout) {
        Logger.d("showNormalAnimation==>" + data.size());
        try {
            int[] location = new int[]{0, 0};
            animationLayout.getLocationInWindow(location);
            // Five columns are spread evenly over the width minus 60dp. Example: width 1000px at
            // density 3 gives maxWidth 820 and stepX = 0, 205, 410, 615, 820.
            int maxWidth = animationLayout.getWidth() - PXUtil.dip2px(60);
            int[] stepX = new int[5];
            for (int i = 0; i < stepX.length; i++) {
                stepX[i] = (int) (maxWidth / 4.0 * i);//均分5步
            }
            for (int i = 0; i < data.size(); i++) {
                final VerticalBottleAnimationView animationView = new VerticalBottleAnimationView(getContext());
                animationLayout.addView(animationView, new FrameLayout.LayoutParams(PXUtil.dip2px(45), PXUtil.dip2px(50)));
                Integer[] start = new Integer[2];
                Integer[] end = new Integer[2];
                // Column choice depends on count. One prize uses the centre column 2, two use
                // columns 1 and 3, and three use 1, 2 and 3. Four or more use column i,
                // alternating 30dp higher starts and ends by index parity, so neighbours do not
                // overlap.
                if (data.size() == 1) {
                    start[0] = location[0] + stepX[2];
                    start[1] = location[1] + animationLayout.getHeight();
                    end[0] = start[0];
                    end[1] = location[1] - (i % 2 == 1 ? PXUtil.dip2px(30) : 0);
                } else if (data.size() == 2) {
                    start[0] = location[0] + stepX[i == 0 ? 1 : 3];
                    start[1] = location[1] + animationLayout.getHeight() - PXUtil.dip2px(30);
                    end[0] = start[0];
                    end[1] = location[1];
                } else if (data.size() == 3) {
                    start[0] = location[0] + stepX[i == 0 ? 1 : i == 1 ? 2 : 3];
                    start[1] = location[1] + (i % 2 == 1 ? animationLayout.getHeight() : animationLayout.getHeight() - PXUtil.dip2px(30));
                    end[0] = start[0];
                    end[1] = location[1] - (i % 2 == 1 ? 0 : PXUtil.dip2px(30));
                } else if (data.size() == 4) {
                    start[0] = location[0] + stepX[i];
                    start[1] = location[1] + (i % 2 == 0 ? animationLayout.getHeight() : animationLayout.getHeight() - PXUtil.dip2px(30));
                    end[0] = start[0];
                    end[1] = location[1] - (i % 2 == 1 ? 0 : PXUtil.dip2px(30));
                } else if (data.size() >= 5) {
                    start[0] = location[0] + stepX[i];
                    start[1] = location[1] + (i % 2 == 0 ? animationLayout.getHeight() : animationLayout.getHeight() - PXUtil.dip2px(30));
                    end[0] = start[0];
                    end[1] = location[1] - (i % 2 == 1 ? 0 : PXUtil.dip2px(30));
                }
                // Shifts every end point 30dp down. For even i in the 4-or-more case, top - 30dp
                // becomes exactly the container top, and odd i ends 30dp below it.
                end[1] = end[1] + PXUtil.dip2px(30);//终点纵坐标加30dp
                String giftUrl = data.get(i).giftUrl;
                int price = Integer.parseInt(data.get(i).giftPrice);
                int num = data.get(i).number;
                animationView.showAnimation(giftUrl, location, start, end, null, price, num);
                animationView.setAnimationCallback(new NormalAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        animationLayout.removeView(animationView);
                    }
                });
                // The fifth item ends this call. Items 5 to 9 go to animationContainer2 at once,
                // and items from 10 on go back to the first container after 2000ms, where the same
                // split repeats. Example: 23 prizes give 0–4 now, 5–9 in container2, and after 2s
                // items 10–14 and 15–19, then 20–22 after another 2s.
                if (i == 4) {
                    if (data.size() > 5) {
                        showNormalAnimation(data.subList(5, data.size() < 11 ? data.size() : 10), animationContainer2);
                    }
                    if (data.size() > 10) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNormalAnimation(data.subList(10, data.size()), animationContainer);
                            }
                        }, 2000);
                    }

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the delayed batch; it is bound to the looper of the thread that constructs the popup.
     */
    Handler mHandler = new Handler();

    public static final int X = 0;
    public static final int Y = 1;

    private void showRulePopup() {
        // Needs the bean for activityUrl, so before the first successful fetch the rules button
        // does nothing.
        if (roomWheelNumBean == null) {
            return;
        }
        RoomBottleRulePopup rulePopup = new RoomBottleRulePopup(getContext(), roomWheelNumBean.activityUrl);
        rulePopup.setBackgroundColor(Color.TRANSPARENT);
        rulePopup.showPopupWindow();
    }

    /**
     * Registered in onShowing and unregistered in dismiss. The event may arrive off the UI thread,
     * so it hops over and refetches only while the popup is showing.
     */
    @Subscribe
    public void updateWheelEvent(UpdateWheelEvent event) {
        getContext().runOnUiThread(() -> {
            if (RoomBottlePopup.this.isShowing()) {
                getNumber();
            }

        });
    }

    /**
     * Data for the tier of the last answered getNumber call; it is null until the first success
     * and becomes null again when a response fails to parse.
     */
    RoomWheelNumBean.DataBean roomWheelNumBean;

    /**
     * 获取漂流瓶次数
     */
    private void getNumber() {
        // Fetches diamonds, prices, buyStatus and the effects flag for the current tier. A null
        // parse clears roomWheelNumBean, which makes draws skip the buy step and blocks the buy
        // and rule popups.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("type", type);
        HttpUtil.doPost("https://voice.example/voiceApi/driftBottle/chanceNum", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomWheelNumBean wheelNumBean = HttpUtil.parseData(result, RoomWheelNumBean.class);
                            roomWheelNumBean = wheelNumBean == null ? null : wheelNumBean.getData();
                            if (roomWheelNumBean == null || wheelNumBean.getData() == null) {
                                return;
                            }
                            tv_num.setText("" + roomWheelNumBean.diamond);
                            if (type == 1) {
                                // The price label is only refreshed here for type 1; the other
                                // tiers rely on the text set in onClick.
                                tv_tishen.setText(roomWheelNumBean.junior + "钻/次");
                            }
                            iv_switch.setSelected(roomWheelNumBean.drawEffect == 1);
                        }
                    });

                }
            }

            @Override
            public void onFailure(final int code, final String message) {
                if (getContext() != null) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Code 2012 shows a dialog with a custom confirm label that opens the
                            // buy popup. Any other failure toasts and closes the whole popup
                            // through dismiss.
                            if (code == 2012) {
                                ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                                dialog.show(R.id.dialog_user, message, null, "购买", null);

                                dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                    @Override
                                    public void ok(int which, Object data) {
                                        showBuyPopup();
                                    }

                                    @Override
                                    public void cancel(int which, Object data) {

                                    }
                                });
                            } else {
                                ToastUtil.show(message);
                                dismiss();
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onShowing() {
        // Each show refetches data and restarts the background SVGA for the current tier; the
        // EventBus registration is undone in dismiss.
        getNumber();
        showBgSvag();
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        // Runs for the close buttons, for getNumber failures and for any other dismiss call. It
        // unregisters first, then stops both SVGA players. It drops Glide images for the
        // background and draw buttons, clears the memory cache, and only then lets the superclass
        // dismiss.
        EventBus.getDefault().unregister(this);
        if (svga_open != null) {
            MySVGAParser.getInstance().stopSvgAnimation(svga_open);
        }
        if (svga_bg != null) {
            MySVGAParser.getInstance().stopSvgAnimation(svga_bg);
        }
        if (iv_bg != null) {
            GlideUtils.clearMemoryImage(BaseApplication.getInstance(), iv_bg);
        }
        if (iv_one != null) {
            GlideUtils.clearMemoryImage(BaseApplication.getInstance(), iv_one);
        }
        if (iv_bai != null) {
            GlideUtils.clearMemoryImage(BaseApplication.getInstance(), iv_bai);
        }
        if (iv_ten != null) {
            GlideUtils.clearMemoryImage(BaseApplication.getInstance(), iv_ten);
        }
        GlideUtils.clearMemoryCache(getContext());
        waitAdd.clear();
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks a draw button to 85% on down and restores it on up; false is returned so the
        // click listener still receives the tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.iv_one || v.getId() == R.id.iv_ten || v.getId() == R.id.iv_bai) {
                    v.setScaleX(0.85f);
                    v.setScaleY(0.85f);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.iv_one || v.getId() == R.id.iv_ten || v.getId() == R.id.iv_bai) {
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
                break;
        }
        return false;
    }
}
