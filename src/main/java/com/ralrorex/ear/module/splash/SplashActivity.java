/*
 * Launch screen that decides where the app goes first. Until the user has accepted the consent
 * dialog once, that dialog must be accepted before the start-resource request is made. The
 * response can show a locally stored video or an image ad, with an optional skip countdown, and
 * each ad outcome ends in attemptJump. attemptJump runs mRunnable after 500 ms. mRunnable opens
 * LoginActivity when no saved token or user id exists and MainActivity otherwise, forwards
 * jumpData, and finishes the splash. isPause ties onPause to onResume, so a video interrupted by
 * leaving the screen leads to a jump on return instead of replay.
 */
package com.ralrorex.ear.module.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.MyVideoView;
import com.ralrorex.ear.dialog.ConfirmAgreeDialog;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.main.Advertisement;
import com.ralrorex.ear.model.bean.main.reponse.HttpResponseAdvertisement;
import com.ralrorex.ear.module.login.LoginActivity;
import com.ralrorex.ear.utils.DateUtil;
import com.ralrorex.ear.utils.StringUtils;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.tools.util.VersionUtil;

import java.io.File;

/**
 * 启动页界面
 */
public class SplashActivity extends AppCompatActivity {

    private TextView tv_version;

    private MyVideoView videoView;
    private TextView tv_skip;
    private ImageView iv_ads;
    /**
     * Holds at most one running skip countdown. showCountTimer and onPause cancel it and set it to
     * null.
     */
    CountDownTimer countDownTimer;
    /**
     * Runs on the main thread through mHandler. If either the token or the user id is empty, the
     * user goes to login. Otherwise the user id is parsed into UserCache.userId before
     * MainActivity opens. A non-empty jumpData is passed to either screen. An exception, such as a
     * non-numeric saved user id, is caught and shown in a toast before finish is reached, so the
     * splash stays open.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String loginToken = SharedPreferenceUtil.getString("login_token");
                String userId = SharedPreferenceUtil.getString("user_id");
                // A video that is still playing when the jump fires, for example after the skip
                // button, is paused before the splash leaves.
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                if (TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(userId)) {
                    if (!TextUtils.isEmpty(jumpData)) {
                        LoginActivity.start(SplashActivity.this, jumpData);
                    } else {
                        LoginActivity.start(SplashActivity.this);
                    }
                    finish();
                } else {
                    if (!TextUtils.isEmpty(userId)) {
                        UserCache.userId = Integer.parseInt(userId);
                    }
                    if (!TextUtils.isEmpty(jumpData)) {
                        MainActivity.start(SplashActivity.this, jumpData);
                    } else {
                        MainActivity.start(SplashActivity.this);
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("mRunnable==>" + e.getMessage());
            }
        }
    };
    /**
     * Read in onCreate from the "jumpData" extra only when the intent has extras. It stays null
     * otherwise, and mRunnable then starts its target without it.
     */
    String jumpData;
    /**
     * Set by onPause only while the video was playing. onResume clears it and jumps, and the video
     * listeners ignore prepare, completion and error events while it is set.
     */
    boolean isPause = false;

    /**
     * Restarts the app at the splash in a new task. NEW_TASK together with CLEAR_TASK clears the
     * existing task, and finishAffinity finishes the caller and the activities below it that share
     * its affinity.
     */
    public static void start(Activity activity, String jumpData) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("jumpData", jumpData);

        activity.startActivity(intent);
        ActivityCompat.finishAffinity(activity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A splash that is not the root of its task closes before it sets any layout or runs
            // the flow.
            if (!isTaskRoot()) {
                finish();
                return;
            }
            setContentView(R.layout.activity_splash);
            StatusBarUtil.setTransparentForImageView(this, null);
            StatusBarUtil.setLightMode(this);

            if (getIntent() != null && getIntent().getExtras() != null) {
                jumpData = getIntent().getStringExtra("jumpData");
            }

            tv_version = findViewById(R.id.tv_version);
            tv_version.setText(VersionUtil.getVersionName(this));

            videoView = (MyVideoView) findViewById(R.id.video_view);
            rl_video = (RelativeLayout) findViewById(R.id.rl_video);
            tv_skip = (TextView) findViewById(R.id.tv_skip);
            iv_ads = (ImageView) findViewById(R.id.iv_ads);

            tv_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attemptJump();
                }
            });

            // Consent is asked until it has been accepted once. ok stores the flag and goes on to
            // the ad request, while cancel closes the splash without moving on.
            boolean isAgreeXieyi = SharedPreferenceUtil.getBoolean("agree_xieyi");
            if (!isAgreeXieyi) {
                ConfirmAgreeDialog confirmAgreeDialog = new ConfirmAgreeDialog(this);
                confirmAgreeDialog.setCallback(new ConfirmAgreeDialog.ConfirmDialogCallback() {
                    @Override
                    public void ok(int type, Object o) {
                        SharedPreferenceUtil.saveBoolean("agree_xieyi", true);
                        getAds();
                    }

                    @Override
                    public void cancel(int type, Object o) {
                        finish();
                    }
                });
                confirmAgreeDialog.show();
            } else {
                getAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during activity construction on the main thread, so mRunnable runs there. onDestroy
     * removes any pending run.
     */
    private final Handler mHandler = new Handler();

    /**
     * Schedules the next-screen step 500 ms later. A call replaces the step still pending, and
     * none is scheduled once the splash is finishing.
     */
    private void attemptJump() {
        if (isFinishing()) return;
        mHandler.removeCallbacks(mRunnable);
        // Because the pending run is removed first, calls close together yield a single jump. For
        // example, skip at 0 ms and completion at 300 ms give one run at 800 ms.
        mHandler.postDelayed(mRunnable, 500);
        Logger.e("splash" + "  开始啦" + jumpData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPause is true only after onPause interrupted a playing video, so returning moves on
        // instead of resuming the ad.
        if (isPause) {
            isPause = false;
            attemptJump();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a pending mRunnable from opening a screen after the splash is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Requests the start resource. A failure, an unparsable response, missing data or a missing
     * advertisement all go straight to attemptJump; otherwise the ad is shown. Both callbacks
     * switch to the UI thread before they touch views or schedule the jump.
     */
    private void getAds() {
        HttpUtil.doPost("https://api.example/manageApi/centerService/start/resource", new BaseStringCallback() {
            @Override
            public void onFailure(int httpCode, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        attemptJump();
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAdvertisement res = HttpUtil.parseData(result, HttpResponseAdvertisement.class);
                        if (res != null && res.getDataBean() != null) {
                            Advertisement advertisement = res.getDataBean().advertisement;
                            // The whole data bean is stored before the advertisement null check,
                            // so it is cached in both branches.
                            UserCache.advertisementBean = res.getDataBean();
                            if (advertisement != null) {
                                playVideo(advertisement);
                            } else {
                                attemptJump();
                            }
                        } else {
                            attemptJump();
                        }
                    }
                });

            }
        });
    }

    /**
     * Type 2 plays a video that must already be stored locally, and it needs read-storage
     * permission. Type 1 loads an image from resourceUrl and moves on after duration seconds.
     * Anything else, including a video with no local file, moves straight on.
     */
    private void playVideo(final Advertisement advertisement) {
        int resourceType = advertisement.resourceType;
        // Without the permission, a video ad falls to the final else and jumps without showing
        // anything.
        if (resourceType == 2 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Uri uri = null;
            try {
                // Only the name after the last slash is used, so a resourceUrl ending in
                // /a/clip.mp4 looks for clip.mp4 in a video folder under
                // FileUtils.getAvaliableFilePath. With no slash, index is 0 and the whole URL is
                // used as the name.
                int index = advertisement.resourceUrl.lastIndexOf("/") + 1;
                String path = FileUtils.getAvaliableFilePath(this) + File.separator + "sanglove/video" + File.separator + advertisement.resourceUrl.substring(index);
                if (FileUtils.isFileExists(path)) {
                    uri = Uri.parse(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null) {
                rl_video.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                iv_ads.setVisibility(View.GONE);

                videoView.setVideoURI(uri);
                videoView.requestFocus();
                videoView.start();

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (!isPause) {
                            tv_skip.setText(advertisement.duration + "s");
                            // The countdown gets one extra second; for example, duration 5 runs a
                            // 6-second timer that ticks each second.
                            if (advertisement.isSkip == 1) {
                                showCountTimer(advertisement.duration + 1);
                            }
                        }
                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Events are ignored while isPause is set, because onResume already jumps
                        // in that case.
                        if (!isPause)
                            attemptJump();
                    }
                });

                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (!isPause)
                            attemptJump();
                        return false;
                    }
                });

                rl_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps pass through isNotFastClick, and nothing opens when jumpUrl is
                        // empty.
                        if (StringUtils.isNotFastClick()) {
                            if (!TextUtils.isEmpty(advertisement.jumpUrl)) {
                                jumpToWeb(advertisement.jumpUrl);
                            }
                        }
                    }
                });

            } else {
                // The local file is missing, so the video area is hidden and the flow moves on.
                rl_video.setVisibility(View.GONE);
                attemptJump();
            }
        } else if (resourceType == 1 && !TextUtils.isEmpty(advertisement.resourceUrl)) {
            videoView.setVisibility(View.GONE);
            iv_ads.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(SplashActivity.this,advertisement.resourceUrl,iv_ads);
            // 图片广告展示 duration 秒后进入下一页，可跳过时同视频一样倒计时（已跳过则不再跳转）
            tv_skip.setText(advertisement.duration + "s");
            if (advertisement.isSkip == 1) {
                showCountTimer(advertisement.duration + 1);
            }
            // The countdown only updates the label, so this delayed call is what leaves the image
            // ad. For example, duration 3 checks at 3000 ms and the screen changes about 500 ms
            // later.
            iv_ads.postDelayed(() -> {
                if (!isFinishing()) attemptJump();
            }, advertisement.duration * 1000L);
        } else {
            rl_video.setVisibility(View.GONE);
            attemptJump();
        }
        // The skip label is shown only when isSkip is 1, on every path, including those that jump
        // at once.
        tv_skip.setVisibility(advertisement.isSkip == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * Counts down from second seconds in one-second ticks and replaces any earlier timer. Each
     * tick writes the remaining time, formatted by DateUtil with "ss", into the skip label, or
     * only the skip text when that reads "0". onFinish just clears the field and never jumps.
     */
    private void showCountTimer(long second) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // second is a long, so second * 1000 is computed in long arithmetic and large durations do
        // not overflow int.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_skip != null) {
                    String time = DateUtil.getStringByFormatHour3(millisUntilFinished, "ss");
                    if (time.equals("0")) {
                        tv_skip.setText("跳过");
                    } else {
                        tv_skip.setText("跳过" + time + "s");
                    }
                }
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }.start();
    }

    private RelativeLayout rl_video;

    //用浏览器打开链接
    private void jumpToWeb(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // When some activity resolves the link, a chooser is shown. Otherwise the plain VIEW
        // intent is started directly.
        if (intent.resolveActivity(getPackageManager()) != null) {
            Logger.d("resolver = " + intent.resolveActivity(getPackageManager()).getClassName());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Records where the video was when onPause interrupted it.
     */
    private int mVideoCurrantPosition = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // The pause handling runs only for a playing video. With an image ad or no ad, leaving the
        // screen changes nothing, and a jump that is already pending still fires.
        if (videoView.isPlaying()) {
            mVideoCurrantPosition = videoView.getCurrentPosition();
            videoView.pause();
            isPause = true;
            // The video area and skip label are hidden and the countdown stops, because onResume
            // jumps instead of continuing the ad.
            rl_video.setVisibility(View.GONE);
            tv_skip.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }



}
