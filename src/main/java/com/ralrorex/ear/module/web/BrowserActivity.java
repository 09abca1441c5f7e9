/*
 * Shows a web page in an activity and links that page to native features. initData reads the page
 * URL from the "url" extra, configures the WebView, seeds login cookies, and may decrypt share
 * data out of the query string. It then installs clients that track the current page URL and route
 * custom-scheme links to room entry, the recharge popup or an outside intent. Pages call native
 * code through the "AndroidJs" object, which drives a MediaRecorder and a MediaPlayer kept in
 * activity fields, and an upload whose result goes back to the page through a javascript: URL.
 * Payment results arrive either as a deep link with a payCode in onNewIntent or in
 * onActivityResult.
 */
package com.ralrorex.ear.module.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.BrowserShareDialog;
import com.ralrorex.ear.event.UpdateWheelEvent;
import com.ralrorex.ear.glide.GlideUtils;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.active.ShareActive;
import com.ralrorex.ear.module.mine.MemberActivity;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomMusicNativeActivity;
import com.ralrorex.ear.module.web.presenter.BrowserPresenter;
import com.ralrorex.ear.module.web.view.IViewBrowser;
import com.ralrorex.ear.network.bean.user.UploadFileResponse;
import com.ralrorex.ear.tools.PayManager;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.RoomCrashPopup;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The do* overrides are hooks for BaseNewActivity; doInitViews depends on the views bound in
 * doSetContentView, because it adds the WebView into ll_content_web.
 */
public class BrowserActivity extends BaseNewActivity<BrowserPresenter> implements IViewBrowser {

    private static final String TAG = "BrowserActivity";

    /**
     * start() uses this code, and onActivityResult treats it as the branch that reads an OrderInfo
     * extra and starts WeChat pay through PayManager.
     */
    public static final int REQUESTCODE = 100;  //支付

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_comment_right)
    ImageView iv_comment_right;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_content_web)
    LinearLayout ll_content_web;
    /**
     * JSON text decrypted from the showShare query value; it stays null when the URL lacks
     * showShare or signature, and then the share icon does nothing.
     */
    String shareData;

    /**
     * Built in code rather than inflated, and set back to null in onDestroy after it is destroyed.
     */
    WebView mWebView;
    private String url;

    /**
     * Index 0 is storage and index 1 is audio; startRecording checks both, but only on API 23 and
     * above.
     */
    private String[] mPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * The result of this launch goes back to the calling activity's onActivityResult, not to this
     * one.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void doInitViews() {
        // Uses the application context and is added to ll_content_web by hand, so onDestroy has to
        // detach it from its parent and destroy it itself.
        mWebView = new WebView(getApplicationContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_content_web.addView(mWebView);
        // initData configures mWebView, so it must run only after the view exists and has been
        // added.
        initData();
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BrowserPresenter(this, this));
    }


    /**
     * A payment deep link reports its payCode either as a plain query parameter or inside a JSON
     * object that follows "parameters=".
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            String parameter = null;
            if (!TextUtils.isEmpty(uri.getQueryParameter("payCode"))) {
                parameter = uri.getQueryParameter("payCode");
            } else {
                // Everything after the first "parameters=" is parsed as JSON; on a JSONException
                // parameter stays null and the code below shows the wait toast with "(null)"
                // appended.
                String parameters = uri.toString().split("parameters=")[1];
                try {
                    JSONObject jsonObject = new JSONObject(parameters);
                    parameter = jsonObject.getInt("payCode") + "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // For "2", a success toast is shown and the event handler is called directly with
            // null, which refreshes the recharge popup only if it is showing. "1" shows the cancel
            // toast, and any other value, such as "5", shows the wait toast as "... (5)".
            if (parameter != null && parameter.equals("2")) {
                ToastUtil.show(getString(R.string.vip_pay_success));
                UpdateWheelEvent(null);
            } else {
                if (parameter != null && parameter.equals("1")) {
                    ToastUtil.show(getString(R.string.vip_pay_cancel));
                } else {
                    ToastUtil.show(getString(R.string.vip_pay_wait) + " (" + parameter + ")");
                }
            }
        }
    }

    /**
     * Steps run in a fixed order: register the JS bridge, apply settings, set cookies, then load,
     * so the first page request already has the bridge and the cookies.
     */
    public void initData() {
        url = getIntent().getStringExtra("url");
        showProgress();

        addCallback();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);//设置运行在 WebView 中的内容是否可以访问本地文件
        webSettings.setNeedInitialFocus(true);//当 WebView 调用requestFocus时为webview设置节点
        webSettings.setBuiltInZoomControls(false);//设置缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持js打开新的窗口
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setJavaScriptEnabled(true);//启用javaScript
        webSettings.setAppCacheEnabled(false);//关闭 webview 缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);//允许加载网络图片

        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // These calls run after the settings block above, so the app cache ends up enabled with an
        // 8 MB (8 × 1024 × 1024 bytes) limit under the app's cache directory, while LOAD_NO_CACHE
        // stays in force.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);

        // Cookies are keyed by the raw extra, not by the serverUrl result that is loaded below.
        initCookies(url);

        // Seeding currentPageUrl here gives isTrustedPage a value before onPageStarted fires for
        // the first time.
        currentPageUrl = HttpUtil.serverUrl(url);
        mWebView.loadUrl(currentPageUrl);
        // A plain substring test on the raw URL. Without hideNavigation=1 the title bar is shown,
        // the status bar turns white with dark icons, and fitsSystemWindows keeps the content
        // below the status bar.
        if (url.contains("hideNavigation=1")) {
            rl_title.setVisibility(View.GONE);
        } else {
            rl_title.setVisibility(View.VISIBLE);
            StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
            StatusBarUtil.setLightMode(this);
            ll_content.setFitsSystemWindows(true);
        }

        // Both substrings must be present. For example, with
        // "...?showShare=ABC&signature=123&x=1", content64 is "ABC" and key is 123. A signature
        // that is not numeric makes parseLong throw.
        if (url.contains("showShare") && url.contains("signature")) {
            //显示分享按钮
            iv_comment_right.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(getActivity_(), R.mipmap.share_gray_ic, iv_comment_right);
            String content64 = url.split("showShare=")[1].split("&")[0];
            long key = Long.parseLong(url.split("signature=")[1].split("&")[0]);
            shareData = AESEncoder.decrypt(key, content64);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading indicator is hidden at 70 percent, not at 100, so it goes away once
                // most of the page has loaded.
                if (newProgress >= 70) {
                    hideProgress();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title text follows the page's document title even when the title bar is
                // hidden.
                tvTitle.setText(title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() refuses to load the page that has the certificate error; the
                // mixed-content change affects only later loads.
                handler.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if (scheme.contains("love")) {
                        if (url.contains("share/menu")) {
                            return true;
                        }
                        if (url.contains("hybrid/action/room/enter")) {
                            attemptJumpRoom(url);
                            return true;
                        } else if (url.contains("hybrid/action/recharge")) {
                            showCrashPopup();
                            return true;
                        } else
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Other schemes, and URLs that failed to decode, fall back to default loading with
                // the url as it now stands.
                return super.shouldOverrideUrlLoading(mWebView, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation updates the URL that the JS bridge checks; the field is
                // volatile because bridge methods run on a WebView background thread.
                currentPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        iv_comment_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                if (!TextUtils.isEmpty(shareData)) {
                    // shareData must be ShareActive JSON; its four fields are passed to the dialog
                    // in the dialog's own argument order.
                    ShareActive shareActive = JsonUtil.getBean(shareData, ShareActive.class);
                    showShareDialog(shareActive.jumpUrl, shareActive.shareTitle, shareActive.shareContent, shareActive.shareUrl);
                }
            }
        });
    }

    private void attemptJumpRoom(String url) {
        String parameters = url.split("parameters=")[1];
        try {
            JSONObject jsonObject = new JSONObject(parameters);
            if (url.contains("roomId")) {
                int roomId = (int) jsonObject.getLong("roomId");
                RoomInManager.getInstance(this).attemptEnterRoom(TAG, roomId, null);
                Logger.e("派对跳转" + roomId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a share popup that neither moves up for the keyboard nor can be dragged.
     */
    private void showShareDialog(String jumpUrl, String shareTitle, String shareContent, String shareUrl) {
        BrowserShareDialog browserShareDialog = new BrowserShareDialog(mActivity, jumpUrl, shareTitle, shareContent, shareUrl);
        new XPopup.Builder(getActivity_())
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .asCustom(browserShareDialog)
                .show();
    }

    /**
     * Releases in this order: EventBus, the WebView (removed from its parent before destroy), the
     * player, Glide's memory cache, and finally all cookies.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        GlideUtils.clearMemoryCache(this);
        if (cookieManager != null) {
            // CookieManager is shared across the process, so wiping it here keeps the token and
            // userId cookies from reaching other WebViews after this page closes.
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            Logger.d("清除cookie");
        }
    }

    /**
     * Stays null until initCookies runs; onDestroy uses this to skip cookie clearing.
     */
    CookieManager cookieManager;

    /**
     * Clears every existing cookie first, then sets token and userId from SharedPreferences only
     * when UserCache.userInfo is non-null, so a signed-out user loads the page with no cookies at
     * all.
     */
    public void initCookies(String url) {
        // cookie相关设置
        // 设置可以接收Cookies
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();

        if (UserCache.userInfo != null) {
            cookieManager.setCookie(url, "token=" + SharedPreferenceUtil.getString("login_token"));
            cookieManager.setCookie(url, "userId=" + SharedPreferenceUtil.getString("user_id"));
            Logger.d("Cookies==>set");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //5.0 以下版本需要手动同步
            CookieSyncManager.createInstance(this).sync();
        }
    }

    public void addCallback() {
        // Pages reach the bridge as window.AndroidJs; of its methods, only getUserData and
        // uploadAudio check the page host.
        mWebView.addJavascriptInterface(new JavaScriptCallback(), "AndroidJs");
    }

    private volatile String currentPageUrl;

    /**
     * Passes only when the current page's host exactly equals the host of the resolved start URL;
     * a subdomain of that host, a null page or a null host all give false.
     */
    private boolean isTrustedPage() {
        String page = currentPageUrl;
        if (page == null) return false;
        String host = Uri.parse(page).getHost();
        return host != null && host.equals(Uri.parse(HttpUtil.serverUrl(url)).getHost());
    }

    public class JavaScriptCallback {
        @JavascriptInterface
        public void jumpToActivity(int data) {
            // 3 opens MemberActivity, 6 closes this page, and every other value is ignored.
            if (data == 3) {
                MemberActivity.start(mActivity);
            }
            if (data == 6) {
                finish();
            }
        }

        @JavascriptInterface
        public void attemptShare(String shareTitle, String shareContent, String shareUrl, String jumpUrl) {
            showShareDialog(jumpUrl, shareTitle, shareContent, shareUrl);
        }

        @JavascriptInterface
        public String getUserData() {
            // Pages on any other host get null. Otherwise the result has the form
            // "userId=<id>@token=<token>".
            if (!isTrustedPage()) return null;
            // 返回 userId 与 token，以 @ 分隔
            String userString = "userId=" + SharedPreferenceUtil.getString("user_id") + "@" + "token=" + SharedPreferenceUtil.getString("login_token");
            Logger.d("JS调用==>getUserData()");
            return userString;
        }

        /**
         * Refuses while the user holds a mic seat (index above -1) in a live room with neither
         * mute set. It then only checks the permissions and never requests them; on success it
         * returns attemptRecording's result.
         */
        @JavascriptInterface
        public boolean startRecording() {
            Logger.d("js==>startRecording");
            if (NewRoomManager.getInstance().isLive() && NewRoomManager.getInstance().getCurrentIndex() > -1
                    && !NewRoomManager.getInstance().isMicMute() && !NewRoomManager.getInstance().isSuperMute()) {
                ToastUtil.show("麦克风正在使用中,无法录音");
                return false;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = ContextCompat.checkSelfPermission(getActivity_(), mPermission[0]);
                int permission1 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[1]);
                if (permission == PackageManager.PERMISSION_DENIED || permission1 == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.show(getString(R.string.voice_recorder_permission));
                    return false;
                }
            }
            return attemptRecording();
        }

        @JavascriptInterface
        public String stopRecording() {
            Logger.d("js==>stopRecording");
            return attemptStopRecording();
        }

        /**
         * The string goes straight to MediaPlayer.setDataSource.
         */
        @JavascriptInterface
        public boolean playRecording(String url) {
            Logger.d("js==>playRecording");
            return playRecorder(url);
        }

        @JavascriptInterface
        public void pauseRecording() {
            Logger.d("js==>pauseRecording");
            pausePlayRecorder();
        }

        @JavascriptInterface
        public void resumeRecording() {
            Logger.d("js==>resumeRecording");
            resumePlayRecorder();
        }

        @JavascriptInterface
        public void uploadAudio(String path) {
            // Uploads from pages on other hosts are silently dropped.
            if (!isTrustedPage()) return;
            updateFile(path);
        }

        @JavascriptInterface
        public void showNativeMusic() {
            Logger.d("js==>showNativeMusic");
            // Debounces repeated taps.
            if (StringUtils.isNotFastClick()) {
                RoomMusicNativeActivity.start(getActivity_(), 1);
            }
        }
    }

    /**
     * Uploads the file with the form JSON {"folder":"header"}. After either result it deletes the
     * sevenle and chico directories; on success it passes the returned picUrl to the page's
     * uploadEndBack function, and on failure it shows the error text. Both callbacks move to the
     * UI thread because WebView.loadUrl and toasts need it.
     */
    private void updateFile(String path) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("folder", "header");
        HttpUtil.doUploadFile("https://upload.example/manageApi/files/uploadFile", jsonObject.toString(), path, new UploadCallback() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UploadFileResponse uploadFileResponse = JsonUtil.getBean(response, UploadFileResponse.class);
                        FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getActivity_()) + "/sevenle");
                        FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getActivity_()) + "/chico");
                        mWebView.loadUrl("javascript:uploadEndBack('" + uploadFileResponse.data.getPicUrl() + "')");
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getActivity_()) + "/sevenle");
                        FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getActivity_()) + "/chico");
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**********************************     录音播放操作          *********************************/
    /**
     * 录音操作
     */
    MediaRecorder mediaRecorder;
    /**
     * The temp file of the most recent recording; its path is what stopRecording hands back.
     */
    File audioFile;
    /**
     * True from the start attempt until a successful stop or a failed start.
     */
    boolean isRecordering;
    /**
     * Wall-clock start time in ms; it is 0 before the first recording.
     */
    long voiceStartTime;

    /**
     * Makes a mic recorder writing AMR_NB when none exists. If one is still recording, it first
     * stops it (waiting out the 1 s minimum) and replaces it with a freshly configured one.
     * MediaRecorder requires source, then format, then encoder, then output file, then prepare and
     * start, in that order.
     */
    private boolean attemptRecording() {

        //开始录音
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
            /* ①Initial：实例化MediaRecorder对象 */

            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置麦克风
            /* 设置输出文件的格式：THREE_GPP/MPEG-4/RAW_AMR/Default THREE_GPP(3gp格式，
             * H263视频/ARM音频编码)、MPEG-4、RAW_AMR(只支持音频且音频编码要求为AMR_NB) */
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            /* 设置音频文件的编码：AAC/AMR_NB/AMR_MB/Default 声音的（波形）的采样 */
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } else {
            if (isRecordering) {
                // MediaRecorder.stop throws when almost no data has been captured. The wait is a
                // full 1000 ms, not the time remaining, and it blocks the calling bridge thread.
                if (System.currentTimeMillis() - voiceStartTime < 1000) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
        }

        try {
            isRecordering = true;
            // A new file in the default temporary directory on every call.
            audioFile = File.createTempFile("record_", ".amr");
            /* ④设置输出文件的路径 */
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());

            /* ⑤准备、开始 */
            try {
                // A prepare failure is only logged; start then throws, and the outer catch returns
                // false with a toast.
                mediaRecorder.prepare();
            } catch (IOException e) {
                Log.e(TAG, "startRecording: ", e);
            }
            mediaRecorder.start();
            // Set after start, so the reported duration does not include prepare time.
            voiceStartTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            isRecordering = false;
            ToastUtil.show("录音失败");
            return false;
        }
    }

    /**
     * Length of the last finished recording in ms.
     */
    long duaration;

    /**
     * Before any recording, voiceStartTime is 0, so no wait happens. Because the wait comes before
     * the duration is measured, a 300 ms recording sleeps 1000 ms and reports about 1300, for
     * example ".../record_x.amr@1300". Any exception gives null.
     */
    private String attemptStopRecording() {
        try {
            if (System.currentTimeMillis() - voiceStartTime < 1000) {
                Thread.sleep(1000);
            }
            if (isRecordering && audioFile != null && mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                isRecordering = false;
                duaration = System.currentTimeMillis() - voiceStartTime;
                return audioFile.getAbsolutePath() + "@" + duaration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and leaves the page only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called for its side effect only; the path is discarded when the page is stopped
        // mid-recording.
        attemptStopRecording();
        // Only a player that is actually playing is released here; a paused one survives until
        // onDestroy or the next playRecorder call.
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }
    }

    /**********************************     录音播放操作          *********************************/
    /**
     * 播放接口回调
     */
    MediaPlayer mediaPlayer;
    /**
     * Set by play and resume, cleared by pause and on completion.
     */
    boolean isPlaying;

    /**
     * An empty URL returns false and leaves the current player alone. Any older player is released
     * first, and prepare() is synchronous, so a network URL blocks the bridge thread until it is
     * ready.
     */
    private boolean playRecorder(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            isPlaying = true;
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(mp -> {
                    isPlaying = false;
                });
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                isPlaying = false;
                ToastUtil.show("音频播放失败");
            }
        }
        return false;
    }

    /**
     * Has an effect only while audio is actually playing.
     */
    private void pausePlayRecorder() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            isPlaying = false;
            mediaPlayer.pause();
        }
    }

    /**
     * start() after playback has completed plays again from the beginning.
     */
    private void resumePlayRecorder() {
        if (mediaPlayer != null) {
            isPlaying = true;
            mediaPlayer.start();
        }
    }

    /**
     * Kept so that UpdateWheelEvent can refresh the popup while it is open.
     */
    RoomCrashPopup roomCrashPopup;

    /**
     * Makes a new popup on every call, with a transparent background (0).
     */
    public void showCrashPopup() {
        roomCrashPopup = new RoomCrashPopup(this);
        roomCrashPopup.setBackgroundColor(0);
        roomCrashPopup.showPopupWindow();
    }

    /**
     * Acts only on RESULT_OK with non-null data. Code 10 forwards the pay_result string,
     * REQUESTCODE starts WeChat pay when the OrderInfo has a token id, and 10000 passes picUrl to
     * the page's androidAudioChooseBack function.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:    //支付结果
                    Bundle bundle = data.getExtras();
                    if (bundle == null) return;
                    String pay_result = bundle.getString("pay_result");
                    PayManager.getInstance(this).payResult(pay_result);
                    break;
                case REQUESTCODE:
                    OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (null != orderInfo && !TextUtils.isEmpty(orderInfo.getTokenId())) {
                        PayManager.getInstance(this).startWxpay(this, orderInfo);
                    }
                    break;
                case 10000:
                    String filePath = data.getStringExtra("picUrl");
                    mWebView.loadUrl("javascript:androidAudioChooseBack('" + filePath + "')");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread; the event argument is never read, which is why onNewIntent can
     * pass null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWheelEvent(UpdateWheelEvent event) {
        if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
            roomCrashPopup.getUserData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            // The settings hint appears only when neither of the first two results is a grant.
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                ToastUtil.show("请去设置中找到相关权限进行授权");
            }
        }
    }
}
