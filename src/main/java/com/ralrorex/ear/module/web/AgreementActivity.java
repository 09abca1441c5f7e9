/*
 * Shows an agreement's title and HTML body in a WebView. The activity can be launched with an int
 * type: it then shows a loading indicator while the presenter fetches the agreement and calls back
 * agreementSuccess or agreementFail. It can instead be launched with a ready AgreementBean, which
 * is displayed at once. The WebView is built in code, added to ll_content_web, and detached and
 * destroyed in onDestroyActivity. Links with certain schemes or ending in .apk are handed to other
 * apps instead of loading inside the page.
 */
package com.ralrorex.ear.module.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.web.contract.AgreementContract;
import com.ralrorex.ear.module.web.presenter.AgreementPresenter;
import com.ralrorex.ear.network.bean.AgreementBean;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;

public class AgreementActivity extends BaseActivity implements AgreementContract.View {
    /**
     * Intent extra keys written by the two start methods and read back in initData; the type key
     * is checked first.
     */
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_BEAN = "bean";
    private AgreementPresenter mPresenter;

    /**
     * Stays -1 unless the activity was started with a type extra.
     */
    private int mType = -1;
    AgreementBean bean;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_content_web)
    LinearLayout ll_content_web;

    /**
     * Not bound by Butter Knife; created in initData and released in onDestroyActivity.
     */
    WebView mWebView;

    @Override
    public int setContentLayout() {
        return R.layout.activity_agreement;
    }

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * The bean is read back with getSerializable in initData and shown without any network call.
     */
    public static void start(Activity activity, AgreementBean bean) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        activity.startActivity(intent);
    }

    @Override
    public void initToolBar() {
        // Light status bar icons need API 23, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new AgreementPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built with the application context and added to the container, since the layout has no
        // WebView. It has to exist before agreementSuccess can load content into it.
        mWebView = new WebView(getApplicationContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ll_content_web.addView(mWebView);
        // If both extras are present the type wins; with neither, the page stays empty apart from
        // the back button.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra(KEY_TYPE)) {
            mType = getIntent().getExtras().getInt(KEY_TYPE);
            showLoading();
            mPresenter.agreement(mType);
        } else if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra(KEY_BEAN)) {
            bean = (AgreementBean) getIntent().getExtras().getSerializable(KEY_BEAN);
            agreementSuccess(bean);
        }
        WebSettings settings = mWebView.getSettings();
        //支持缩放
        settings.setSupportZoom(true);
        //调整到适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //查询是否支持多窗口
        settings.supportMultipleWindows();
        //是否可以访问文件
        settings.setAllowFileAccess(true);
        //当webview调用requestFocus时为webview设置节点
        settings.setNeedInitialFocus(true);
        //是否显示内置缩放控件
        settings.setBuiltInZoomControls(false);
        //设置js可以直接打开窗口，如 window.open(), 默认false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView是否开启加载图片资源
        settings.setLoadsImagesAutomatically(true);
        //是否使用 JavaScript
        settings.setJavaScriptEnabled(true);
        //不使用缓存，只从网络获取数据.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否使用 appcache
        settings.setAppCacheEnabled(false);
        //启用 DOM 存储
        settings.setDomStorageEnabled(true);
        //不阻止加载网络图片
        settings.setBlockNetworkImage(false);
        // Mixed content control needs API 21; ALWAYS_ALLOW lets an HTTPS page load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title1) {
                super.onReceivedTitle(view, title1);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Intent intent;
                // Schemes containing "love" or "alipays" go to whatever app handles them via
                // ACTION_VIEW. Returning true keeps the WebView from loading them itself.
                if (uri.getScheme().contains("love")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (uri.getScheme().contains("alipays")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.endsWith(".apk")) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        Logger.d("tester = " + intent.resolveActivity(getActivity().getPackageManager()).getClassName());
                        startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    } else {
                        ToastUtil.show("链接错误或无浏览器");
                    }
                    return true;
                } else {
                    // Every other URL gets the default WebViewClient behaviour.
                    return super.shouldOverrideUrlLoading(mWebView, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void agreementSuccess(AgreementBean bean) {
        // Hides loading first, even on the bean path where showLoading was never called.
        hideLoading();
        try {
            // A null bean throws here and is caught below, leaving the title and page unchanged.
            String title = bean.getTitle();
            String content = bean.getContent();
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                // Null base URL and history URL: the content is loaded as a string, so relative
                // links in it have no base to resolve against.
                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void agreementFail(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
        // The WebView is detached from its parent before destroy. The cast assumes it still has a
        // parent, which holds after initData added it to the container.
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }

    }
}
