/*
 * Runs a popup for a tiered draw game inside a room: the user picks a tier, draws 1, 10 or 100
 * times, and sees the won gifts fly up as animated bottles. Showing the popup first asks the
 * server whether entry is limited. That answer fixes the tier, and getNumber then loads the chance
 * count, progress value and countdown into roomWheelNumBean, which the buy, pool, record and rule
 * popups read. A draw may first exchange chances, then posts the draw request, reloads the count,
 * plays an extra SVGA for expensive prizes and spreads the prizes over two containers. Every
 * network callback hops to the UI thread before touching views, and dismiss stops the countdown,
 * leaves EventBus and stops the animations.
 */
package com.ralrorex.ear.view.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseApplication;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.VerticalSeekBar;
import com.ralrorex.ear.custom_view.view.impl.animation.NormalAnimationView;
import com.ralrorex.ear.custom_view.view.impl.animation.VerticalBottleAnimationView;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.event.UpdateWheelEvent;
import com.ralrorex.ear.glide.GlideUtils;
import com.ralrorex.ear.module.room.NewRoomManager;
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
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class RoomStarPopup extends BasePopupWindow implements View.OnClickListener, View.OnTouchListener {
    /**
     * X and Y index the two-element coordinate arrays built in showNormalAnimation, so xy[X] is
     * the horizontal and xy[Y] the vertical window position.
     */
    public static final int X = 0;
    public static final int Y = 1;
    private ImageView iv_add, iv_blank, iv_pool, iv_recorder, iv_intro, iv_one, iv_bai, iv_ten, iv_type, iv_chu, iv_gao, iv_zhong, iv_bg;
    private TextView tv_num, tv_recorder_play, tv_left_time;
    private VerticalSeekBar sb;
    private RelativeLayout rl_content;
    private SVGAImageView svga;
    private SVGAImageView svga_bg;
    private FrameLayout animationContainer,animationContainer2;
    /**
     * Current tier, sent as "type" with every request. Values 1, 2 and 3 come from the three tier
     * buttons; 4 is set only when getEnterLimitType reports a limit.
     */
    private int type = 1;
    /**
     * Draw gate: cleared when a draw button is accepted and set again when the request fails,
     * returns nothing usable or has been handled, so repeated taps cannot start overlapping draws.
     */
    boolean canClick = true;

    public RoomStarPopup(@NonNull Context context) {
        super(context);
        // Views are bound right away, so every field read later by click handlers and callbacks is
        // set once the constructor returns.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_star_popup);
    }

    /**
     * Binds the views, sends clicks on every action button to onClick and presses of the three
     * draw buttons to onTouch, then sizes the content and tier banner from the screen width.
     */
    protected void onCreate() {
        iv_add = findViewById(R.id.iv_add);
        iv_blank = findViewById(R.id.iv_blank);
        tv_num = findViewById(R.id.tv_num);
        iv_pool = findViewById(R.id.iv_pool);
        iv_recorder = findViewById(R.id.iv_recorder);
        iv_intro = findViewById(R.id.iv_intro);
        iv_one = findViewById(R.id.iv_one);
        iv_bai = findViewById(R.id.iv_bai);
        iv_ten = findViewById(R.id.iv_ten);
        svga = findViewById(R.id.svga);
        rl_content = findViewById(R.id.rl_content);
        iv_type = findViewById(R.id.iv_type);
        iv_chu = findViewById(R.id.iv_chu);
        iv_gao = findViewById(R.id.iv_gao);
        iv_zhong = findViewById(R.id.iv_zhong);
        sb = findViewById(R.id.sb);
        iv_bg = findViewById(R.id.iv_bg);
        svga_bg = findViewById(R.id.svga_bg);
        animationContainer2 = findViewById(R.id.container2);
        animationContainer = findViewById(R.id.container);
        tv_left_time = findViewById(R.id.tv_left_time);
        tv_recorder_play = findViewById(R.id.tv_recorder_play);

        iv_one.setOnClickListener(this);
        iv_bai.setOnClickListener(this);
        iv_ten.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        iv_pool.setOnClickListener(this);
        iv_recorder.setOnClickListener(this);
        iv_intro.setOnClickListener(this);
        iv_chu.setOnClickListener(this);
        iv_gao.setOnClickListener(this);
        iv_zhong.setOnClickListener(this);
        iv_one.setOnTouchListener(this);
        iv_ten.setOnTouchListener(this);
        iv_bai.setOnTouchListener(this);
        // Content spans the screen width at a 750:1100 aspect ratio; a 1080 px wide screen gives a
        // 1080 × 1584 px area.
        ViewGroup.LayoutParams layoutParams = rl_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 1100.0 / 750);
        rl_content.setLayoutParams(layoutParams);
        // Tier banner uses a 750:100 ratio at full width, so a 1080 px screen gives a height of
        // 144 px.
        ViewGroup.LayoutParams layoutParams2 = iv_type.getLayoutParams();
        layoutParams2.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams2.height = (int) (ScreenUtils.getScreenWidth(getContext()) * (100.0) / 750);

        iv_type.setLayoutParams(layoutParams2);
        // setBillieBg only swaps the background while the tag is non-null, so this seed tag lets
        // later progress updates change it. The tag holds the resource currently shown.
        rl_content.setTag(R.mipmap.bg_popup_star_1);

        //拦截触摸，进度条不能被拖动
        sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void setBgImage(){
        // Type 1 shows the first content image, 2 the second, and any other value, which covers
        // both 3 and 4, the third.
        iv_bg.setImageResource(type == 1 ? R.mipmap.star_content_1 : type == 2 ? R.mipmap.star_content_2 : R.mipmap.star_content_3);
    }

    /**
     * Plays a one-off celebration SVGA, choosing the asset from the cached progress value: below
     * 100 the first file, 100 or more the second. Every exit path restores canClick; if no count
     * has loaded yet, reading the cached bean throws and the catch re-enables drawing.
     */
    private void showWheelSvag() {
        try {
            String name = "";
            if (roomWheelNumBean.getData().billie < 100) {
                name = "starpopup/star_open_1.svga";
            } else {
                name = "starpopup/star_open_2.svga";
            }
            MySVGAParser.getInstance().playSvgFromAssets(name, svga, new MySVGAParser.ParseCompletion() {
                @Override
                public void onComplete() {
                    svga.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            // Once played, the animation is stopped and the view hidden again, and
                            // drawing is allowed.
                            canClick = true;
                            MySVGAParser.getInstance().stopSvgAnimation(svga);
                            svga.setVisibility(View.GONE);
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
                    Logger.d("SVGA动画显示错误");
                    canClick = true;
                }
            });
        } catch (Exception e) {
            canClick = true;
            e.printStackTrace();
        }
    }

    private void showSvagBg() {
        // Background animation is started on each show and stopped again in dismiss.
        MySVGAParser.getInstance().playSvgFromAssets("starpopup/star_bg.svga", svga_bg);
    }

    private void showAwardPopup(List<RoomWheelListBean.DataBean> list) {
        // Prizes always start in the first container; showNormalAnimation itself passes any
        // overflow on.
        showNormalAnimation(list, animationContainer);
    }


    /**
     * Adds one bottle view per prize (at most five per call), each flying from near the container
     * bottom to near its top, and hands the remaining prizes to the second container or to a
     * delayed later call.
     */
    private void showNormalAnimation(List<RoomWheelListBean.DataBean> list, FrameLayout animationContainer){
        Logger.d("showNormalAnimation==>" + list.size());
        try {
            int[] location = new int[]{0, 0};
            animationContainer.getLocationInWindow(location);
            // Five column offsets spread evenly over the container width minus 60dp. Example: a
            // usable width of 400 px gives offsets 0, 100, 200, 300 and 400.
            int width = animationContainer.getWidth() - PXUtil.dip2px(60f);
            int[] mLocationList = new int[5];
            for (int i = 0; i < mLocationList.length; i++) {
                mLocationList[i] = (int) ((double) width / (double) 4 * (double) i);
            }
            for (int i = 0; i < list.size(); i++) {
                VerticalBottleAnimationView normalAnimationView = new VerticalBottleAnimationView(getContext());
                animationContainer.addView(normalAnimationView, new FrameLayout.LayoutParams(PXUtil.dip2px(45), PXUtil.dip2px(50)));
                Integer[] xy = new Integer[2];
                Integer[] targetXY = new Integer[2];
                // One prize uses the middle column, two use columns 1 and 3, and three use columns
                // 1 to 3 with the middle one starting lowest. Four or more use the column of their
                // index, with even indices starting at the container bottom and odd ones 30dp
                // higher.
                if (list.size() == 1) {
                    xy[X] = location[X] + mLocationList[2];
                    xy[Y] = location[Y] + animationContainer.getHeight();
                    targetXY[X] = xy[X];
                    targetXY[Y] = location[Y] - (i % 2 == 1 ? PXUtil.dip2px(30) : 0);
                } else if (list.size() == 2) {
                    xy[X] = location[X] + mLocationList[i == 0 ? 1 : 3];
                    xy[Y] = location[Y] + animationContainer.getHeight() - PXUtil.dip2px(30);
                    targetXY[X] = xy[X];
                    targetXY[Y] = location[Y];
                } else if (list.size() == 3) {
                    xy[X] = location[X] + mLocationList[i == 0 ? 1 : (i == 1 ? 2 : 3)];
                    xy[Y] = location[Y] + (i % 2 == 1 ? animationContainer.getHeight() : animationContainer.getHeight() - PXUtil.dip2px(30));
                    targetXY[X] = xy[X];
                    targetXY[Y] = location[Y] - (i % 2 == 1 ? 0 : PXUtil.dip2px(30));
                } else if (list.size() == 4) {
                    xy[X] = location[X] + mLocationList[i];
                    xy[Y] = location[Y] + (i % 2 == 0 ? animationContainer.getHeight() : animationContainer.getHeight() - PXUtil.dip2px(30));
                    targetXY[X] = xy[X];
                    targetXY[Y] = location[Y] - (i % 2 == 1 ? 0 : PXUtil.dip2px(30));
                } else if (list.size() >= 5) {
                    xy[X] = location[X] + mLocationList[i];
                    xy[Y] = location[Y] + (i % 2 == 0 ? animationContainer.getHeight() : animationContainer.getHeight() - PXUtil.dip2px(30));
                    targetXY[X] = xy[X];
                    targetXY[Y] = location[Y] - (i % 2 == 1 ? 0 : PXUtil.dip2px(30));
                }
                // The 30dp added to every target balances the 30dp subtracted above. In the
                // four-item case item 0 ends exactly at the container top, while item 1 ends 30dp
                // below it.
                targetXY[Y] = targetXY[Y] + PXUtil.dip2px(30);
                String imgUrl = list.get(i).giftUrl;
                // giftPrice is parsed as an int; a non-numeric price throws, and the outer catch
                // then drops the remaining prizes of this call.
                int price = Integer.parseInt(list.get(i).giftPrice);
                int num = list.get(i).number;
                int finalI = i;
                normalAnimationView.showAnimation(imgUrl, location, xy, targetXY, null, price, num);
                // Each bottle removes itself when its flight ends, so views do not pile up in the
                // container across draws.
                normalAnimationView.setAnimationCallback(new NormalAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        animationContainer.removeView(normalAnimationView);
                    }
                });

                // 每个容器最多显示5个，其余的交给第二个容器或稍后再显示
                if(finalI == 4) {
                    // After the fifth prize is placed the loop breaks. Prizes 5–9 go straight to
                    // the second container, and those from index 10 replay in the first container
                    // two seconds later, where the same split repeats. Example: 13 prizes give 0–4
                    // in the first container, 5–9 in the second, then 10–12 in the first after 2
                    // s.
                    if(list.size() > 5){
                        // The sublist end is capped at 10: 7 prizes pass indices 5 and 6, and 12
                        // prizes pass 5 to 9.
                        showNormalAnimation(list.subList(5, ((list.size() < 11) ? list.size() : 10)), animationContainer2);
                    }

                    if(list.size() > 10){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNormalAnimation(list.subList(10, list.size()), animationContainer);
                            }
                        }, 2000);
                    }
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Tier buttons act only when no entry limit is set and a different tier is picked; they
        // then reset the background and banner and reload the count for the new tier. The three
        // draw buttons share one path.
        switch (v.getId()) {
            case R.id.iv_pool:
                showPoolPopup();
                break;
            case R.id.iv_add:
                showBuyPopup();
                break;
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.iv_recorder:
                showRecorder();
                break;
            case R.id.iv_intro:
                showRulePopup();
                break;
            case R.id.iv_chu:
                // Tier 1 maps to iv_chu, 2 to iv_zhong and 3 to iv_gao; these are the only places
                // that change the tier after the limit check.
                if (type != 1 && isEnterLimit == 0) {
                    type = 1;
                    setBgImage();
                    getNumber();
                    iv_type.setImageResource(R.mipmap.star_type_1);
                }
                break;
            case R.id.iv_gao:
                if (type != 3 && isEnterLimit == 0) {
                    type = 3;
                    setBgImage();
                    getNumber();
                    iv_type.setImageResource(R.mipmap.star_type_3);
                }
                break;
            case R.id.iv_zhong:
                if (type != 2 && isEnterLimit == 0) {
                    type = 2;
                    setBgImage();
                    getNumber();
                    iv_type.setImageResource(R.mipmap.star_type_2);
                }
                break;
            case R.id.iv_bai:
            case R.id.iv_ten:
            case R.id.iv_one:
                // Fast-click throttling runs first, then the canClick gate, which stays false
                // until the request chain answers.
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                if (!canClick) {
                    return;
                }
                canClick = false;
                // iv_one draws 1, iv_ten 10 and iv_bai 100.
                int chanceNum = 1;
                if (v.getId() == R.id.iv_bai) {
                    chanceNum = 100;
                } else if (v.getId() == R.id.iv_ten) {
                    chanceNum = 10;
                }
                // With buyStatus 1 in the cached bean, chances are exchanged first and the draw
                // runs only after that succeeds. With no cached bean, the draw is tried directly.
                if (roomWheelNumBean != null && roomWheelNumBean.getData().buyStatus == 1) {
                    buyChance(chanceNum);
                } else {
                    luckDraw(chanceNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 购买机会
     */
    private void buyChance(int chanceNum) {
        // Posts user, count and tier to the chance exchange. Success chains into luckDraw with the
        // same count, leaving canClick false until that draw answers; failure re-enables drawing
        // and shows the server message.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("num", chanceNum);
        jsonObject.addProperty("type", type);
        HttpUtil.doPost("https://api.example/voiceApi/magicBall/exchange/chance", jsonObject.toString(), new BaseStringCallback() {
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
            public void onFailure(int code, String message) {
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
     * 抽奖
     */
    private void luckDraw(int i) {
        // Posts user, count, tier and the current room id to the draw endpoint; the response lists
        // the won prizes.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("num", i);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://api.example/voiceApi/magicBall/luckDraw", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelListBean bean = HttpUtil.parseData(result, RoomWheelListBean.class);
                        // An unparseable response or one without data only re-enables drawing;
                        // nothing is refreshed.
                        if (bean == null || bean.getData() == null) {
                            canClick = true;
                            return;
                        }
                        // Count is reloaded for any non-null result, including an empty one, so
                        // the chance count and progress bar are updated before the prizes appear.
                        getNumber();
                        if (bean.getData().size() == 0) {
                            canClick = true;
                            ToastUtil.show("您没有抽到任何奖品");
                            return;
                        }
                        for (int j = 0; j < bean.getData().size(); j++) {
                            // Any one prize priced above 1000 plays the celebration SVGA once;
                            // empty prices are skipped before parsing. Example: prices 50, 1200
                            // and 3000 give a single play.
                            if (!TextUtils.isEmpty(bean.getData().get(j).giftPrice) && Integer.parseInt(bean.getData().get(j).giftPrice) > 1000) {
                                showWheelSvag();
                                break;
                            }
                        }
                        // Drawing is re-enabled here even while the SVGA plays; showWheelSvag sets
                        // the flag true again when it ends.
                        canClick = true;
                        showAwardPopup(bean.getData());
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canClick = true;
                        // Error code 2012 opens a confirm dialog whose OK opens the buy popup and
                        // whose cancel does nothing; any other failure shows a toast. canClick is
                        // restored first in both cases.
                        if (code == 2012) {
                            ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                            dialog.show(R.id.dialog_user, message, null, null, null);
                            dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int which, Object obj) {
                                    showBuyPopup();
                                }

                                @Override
                                public void cancel(int which, Object obj) {

                                }
                            });
                        } else {
                            ToastUtil.show(message);
                        }
                    }
                });
            }
        });
    }

    //奖池
    private void showPoolPopup() {
        // Pool, recorder, buy and rule popups read roomWheelNumBean directly. They do nothing
        // until getNumber has succeeded at least once.
        if (roomWheelNumBean == null || roomWheelNumBean.getData() == null) {
            return;
        }
        // Pool popup receives the current tier and progress value.
        RoomStarPoolPopup roomStarPoolPopup = new RoomStarPoolPopup(getContext(), type, roomWheelNumBean.getData().billie);
        roomStarPoolPopup.setBackgroundColor(0);
        roomStarPoolPopup.showPopupWindow();
    }

    //记录
    private void showRecorder() {
        if (roomWheelNumBean == null || roomWheelNumBean.getData() == null) {
            return;
        }
        RoomStarRecorderPopup roomStarRecorderPopup = new RoomStarRecorderPopup(getContext(), type, roomWheelNumBean.getData().billie);
        roomStarRecorderPopup.setBackgroundColor(0);
        roomStarRecorderPopup.showPopupWindow();
    }

    //购买机会
    private void showBuyPopup() {
        if (roomWheelNumBean == null || roomWheelNumBean.getData() == null) {
            return;
        }
        // Price by tier: 1 uses junior, 2 senior, 3 ultimate, and any other value (the limited
        // tier 4) limitDiamond.
        RoomStarBuyPopup roomStarBuyPopup = new RoomStarBuyPopup(getContext(),
                type == 1 ? roomWheelNumBean.getData().junior : type == 2 ? roomWheelNumBean.getData().senior : type == 3 ? roomWheelNumBean.getData().ultimate : roomWheelNumBean.getData().limitDiamond
                , type, roomWheelNumBean.getData().buyStatus, roomWheelNumBean.getData().billie);
        roomStarBuyPopup.setBackgroundColor(0);
        roomStarBuyPopup.setAdjustInputMethod(false);
        roomStarBuyPopup.showPopupWindow();
    }

    //规则
    private void showRulePopup() {
        if (roomWheelNumBean == null || roomWheelNumBean.getData() == null) {
            return;
        }
        // Rule popup is given the activity URL from the cached bean.
        RoomBottleRulePopup roomBottleRulePopup = new RoomBottleRulePopup(getContext(), roomWheelNumBean.getData().activityUrl);
        roomBottleRulePopup.setBackgroundColor(0);
        roomBottleRulePopup.showPopupWindow();
    }

    /**
     * Active only between register in onShowing and unregister in dismiss. The refresh runs on the
     * UI thread and is skipped once the popup is hidden.
     */
    @Subscribe
    public void updateWheelEvent(UpdateWheelEvent event) {
        if (getContext() != null && isShowing()) {
            getContext().runOnUiThread(() -> {
                getNumber();
            });
        }
    }


    /**
     * Latest getNumber result. It is null until the first success, and a response that parses to
     * null overwrites it with null.
     */
    RoomWheelNumBean roomWheelNumBean;

    /**
     * Loads the chance state for the current tier and pushes it into the count text, progress bar,
     * background and countdown label.
     */
    private void getNumber() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("type", type);
        HttpUtil.doPost("https://api.example/voiceApi/magicBall/chanceNum", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        roomWheelNumBean = HttpUtil.parseData(result, RoomWheelNumBean.class);
                        if (roomWheelNumBean == null || roomWheelNumBean.getData() == null) {
                            return;
                        }
                        tv_num.setText("" + roomWheelNumBean.getData().userNum);
                        sb.setProgress(roomWheelNumBean.getData().billie);
                        setBillieBg(roomWheelNumBean.getData().billie);
                        // A positive remaining time is stored in the static field and a tick
                        // posted; zero or less clears the label. Each such success posts a new
                        // tick chain, and the 900 ms guard in mRunnable lets only one chain keep
                        // going.
                        if(roomWheelNumBean.getData().remainingTime > 0){
                            remainingTime = roomWheelNumBean.getData().remainingTime;
                            tv_left_time.setText(TimeUtils.second2Date4(remainingTime));
                            mHandler.postDelayed(mRunnable, 1000);
                        }else{
                            tv_left_time.setText("");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same 2012 handling as luckDraw: a confirm dialog leading to the buy
                        // popup; other errors are toasted.
                        if (code == 2012) {
                            ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                            dialog.show(R.id.dialog_user, message, null, "购买", null);
                            dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int which, Object obj) {
                                    showBuyPopup();
                                }

                                @Override
                                public void cancel(int which, Object obj) {

                                }
                            });
                        } else {
                            ToastUtil.show(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * 1 when the server reports an entry limit, which locks the tier to 4 and disables the tier
     * buttons. It is 0 otherwise, including when the response cannot be parsed.
     */
    int isEnterLimit;

    /**
     * 查询是否有进入限制
     */
    private void getEnterLimitType() {
        // Runs first on every show. The tier is settled before getNumber is called, so the first
        // count is fetched for the right tier.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/voiceApi/magicBall/pattern", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelNumBean bean = HttpUtil.parseData(result, RoomWheelNumBean.class);
                        isEnterLimit = (bean != null && bean.getData() != null) ? bean.getData().isEnterLimit : 0;
                        // Limited users get tier 4 and its banner; everyone else is reset to tier
                        // 1, so a tier picked during an earlier show does not carry over.
                        if (isEnterLimit == 1) {
                            type = 4;
                            iv_type.setImageResource(R.mipmap.star_type_4);
                        } else {
                            type = 1;
                            iv_type.setImageResource(R.mipmap.star_type_1);
                        }
                        setBgImage();
                        getNumber();
                    }
                });

            }

            @Override
            public void onFailure(int code, String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 2012) {
                            ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                            dialog.show(R.id.dialog_user, message, null, "购买", null);
                            dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int which, Object obj) {
                                    showBuyPopup();
                                }

                                @Override
                                public void cancel(int which, Object obj) {

                                }
                            });
                        } else {
                            ToastUtil.show(message);
                        }
                    }
                });

            }
        });
    }

    /**
     * No-arg Handler, tied to the looper of the thread that builds the popup; it runs the
     * countdown ticks and the delayed prize batches.
     */
    Handler mHandler = new Handler();
    /**
     * Position of the next ticker entry. It is an instance field, so it persists across re-shows
     * of the same popup and wraps to 0 in showRewardAnimation.
     */
    int rewardIndex = 0;
    List<RoomWheelListBean.DataBean> rewardList;

    /**
     * Fetches the recent winners list once per show and starts the ticker only if it is non-empty;
     * failures are ignored and leave the ticker idle.
     */
    private void getRewardList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/voiceApi/magicBall/rewardList", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelListBean bean = HttpUtil.parseData(result, RoomWheelListBean.class);
                        if (bean == null) {
                            return;
                        }
                        rewardList = bean.getData();
                        if (rewardList != null && rewardList.size() > 0) {
                            showRewardAnimation();
                        }
                    }
                });

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }


    /**
     * Each cycle writes one winner line, fades it in over 800 ms, waits 1000 ms, fades it out over
     * 800 ms, then calls itself: about 2.6 s per entry. With 3 entries the order is 0, 1, 2, 0, …;
     * the loop ends when a call finds the popup hidden.
     */
    private void showRewardAnimation() {
        if (isShowing()) {
            if (rewardIndex >= rewardList.size()) {
                rewardIndex = 0;
            }
            tv_recorder_play.setText("恭喜 " + rewardList.get(rewardIndex).nickName + " 获得 " + rewardList.get(rewardIndex).giftName + "x" + rewardList.get(rewardIndex).giftNum);
            rewardIndex = rewardIndex + 1;
            tv_recorder_play.animate()
                    .alpha(1f)
                    .setDuration(800)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tv_recorder_play.animate()
                                    .alpha(0f)
                                    .setDuration(800)
                                    .setStartDelay(1000)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            showRewardAnimation();
                                        }
                                    })
                            ;
                        }
                    })
                    .start();
        }
    }

    /**
     * Shrinks a draw button to 85% while pressed and restores it on release. Returning false
     * leaves the event unconsumed, so onClick still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.iv_one || v.getId() == R.id.iv_ten || v.getId() == R.id.iv_bai) {
                    v.setScaleX(0.85f);
                    v.setScaleY(0.85f);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.iv_one || v.getId() == R.id.iv_ten || v.getId() == R.id.iv_bai) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onShowing() {
        // Order matters: the entry-limit check sets the tier and then loads the count, while the
        // background SVGA and winners ticker start independently.
        getEnterLimitType();
        showSvagBg();
        getRewardList();
        // Paired with unregister in dismiss, so wheel updates arrive only while the popup is open.
        EventBus.getDefault().register(this);
    }

    /**
     * Counts remainingTime down once a second while shown. A tick less than 900 ms after the last
     * one does nothing and does not repost, so a duplicate chain posted 200 ms after another dies
     * on its first run.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastSetTime > 900 && isShowing()) {
                lastSetTime = System.currentTimeMillis();
                remainingTime = remainingTime - 1;
                Logger.d("remainingTime==>" + remainingTime);
                // Once the count drops below zero, the state is reloaded instead of reposting; a
                // new chain starts only if the server reports more time.
                if (remainingTime < 0) {
                    getNumber();
                } else {
                    tv_left_time.setText(TimeUtils.second2Date4(remainingTime));
                    mHandler.postDelayed(mRunnable, 1000);
                }
            }
        }
    };

    @Override
    public void dismiss() {
        // Pending ticks are removed first so no countdown update runs after the popup closes; then
        // EventBus, both SVGAs and Glide images are released before the base dismiss.
        mHandler.removeCallbacks(mRunnable);
        EventBus.getDefault().unregister(this);
        if (svga != null) {
            MySVGAParser.getInstance().stopSvgAnimation(svga);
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


    List<RoomWheelListBean.DataBean> waitAdd = new ArrayList<>();

    /**
     * Public path for outside progress updates. Every value moves the bar, but only exactly 100
     * also reloads the count and swaps the background.
     */
    public void setBillie(int billie) {
        sb.setProgress(billie);
        if (billie == 100) {
            getNumber();
            setBillieBg(billie);
        }
    }

    /**
     * A value of 100 selects the second background and any other value the first, each only while
     * the tag is non-null; the tag is updated to the chosen resource.
     */
    private void setBillieBg(int billie){
        if (billie == 100  && rl_content.getTag() != null && !rl_content.getTag().toString().equals(R.mipmap.bg_popup_star_2)) {
            rl_content.setTag(R.mipmap.bg_popup_star_2);
            rl_content.setBackgroundResource(R.mipmap.bg_popup_star_2);
        } else if (rl_content.getTag() != null && !rl_content.getTag().toString().equals(R.mipmap.bg_popup_star_1)) {
            rl_content.setTag(R.mipmap.bg_popup_star_1);
            rl_content.setBackgroundResource(R.mipmap.bg_popup_star_1);
        }
    }

    /**
     * Static, so the countdown state is shared by every instance of this popup and kept across
     * dismiss and re-show.
     */
    static long lastSetTime;
    static long remainingTime;

}
