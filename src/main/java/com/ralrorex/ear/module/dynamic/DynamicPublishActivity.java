package com.ralrorex.ear.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.event.UpdateDyMicEvent;
import com.ralrorex.ear.network.bean.DynamicDetailBean;
import com.ralrorex.ear.network.location.DynamicPublishBundle;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态（文字，可带话题）；带着被转发的动态进入时为转发：显示原动态，转发链、at 的用户一并提交。
 * 成功后通知列表：转发的那条转发数加一（forwardNum 为 -1），关注的动态列表取最新一条（action 3）。
 */
public class DynamicPublishActivity extends BaseActivity {
    private static final String KEY_BUNDLE = "bundle";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.tv_forward)
    TextView mTvForward;

    private DynamicPublishBundle mBundle;

    public static void start(Activity activity, DynamicPublishBundle bundle) {
        Intent intent = new Intent(activity, DynamicPublishActivity.class);
        intent.putExtra(KEY_BUNDLE, bundle);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mBundle = (DynamicPublishBundle) getIntent().getSerializableExtra(KEY_BUNDLE);
        if (mBundle == null) {
            mBundle = new DynamicPublishBundle();
        }
        mTvTopic.setVisibility(TextUtils.isEmpty(mBundle.getTopicName()) ? View.GONE : View.VISIBLE);
        mTvTopic.setText("#" + mBundle.getTopicName());
        if (isForward()) {
            mTvForward.setVisibility(View.VISIBLE);
            mTvForward.setText("@" + mBundle.getDynamicPublisherName() + "：" + (mBundle.getContent() == null ? "" : mBundle.getContent()));
        } else {
            mTvForward.setVisibility(View.GONE);
        }
    }

    private boolean isForward() {
        return !TextUtils.isEmpty(mBundle.getDynamicId());
    }

    @OnClick({R.id.iv_back, R.id.tv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_publish:
                if (StringUtils.isNotFastClick()) {
                    publish();
                }
                break;
            default:
                break;
        }
    }

    private void publish() {
        String content = mEtContent.getText().toString().trim();
        // 转发可以不写内容，发布必须有内容
        if (TextUtils.isEmpty(content) && !isForward()) {
            showToast(getString(R.string.publish_empty));
            return;
        }
        KeyboardUtil.hideSoftInput(mActivity);
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID));
        object.addProperty("content", content);
        if (!TextUtils.isEmpty(mBundle.getTopicId())) {
            object.addProperty("topicId", mBundle.getTopicId());
        }
        if (isForward()) {
            object.addProperty("postId", mBundle.getDynamicId());
            object.add("forwardIdList", new Gson().toJsonTree(mBundle.getForwardIdList()));
            if (mBundle.getForwardMap() != null && mBundle.getForwardMap().getForwardMap() != null) {
                object.addProperty("forwardMap", JsonUtil.getJson(mBundle.getForwardMap().getForwardMap()));
            }
            if (mBundle.getAtMap() != null && mBundle.getAtMap().getAtMap() != null) {
                object.addProperty("atMap", JsonUtil.getJson(mBundle.getAtMap().getAtMap()));
            }
        }
        showLoading();
        HttpUtil.doPost("https://app.example/postApi/post/publish", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(() -> {
                    hideLoading();
                    showToast(getString(R.string.publish_success));
                    if (isForward()) {
                        DynamicDetailBean forwarded = new DynamicDetailBean();
                        forwarded.setId(Integer.parseInt(mBundle.getDynamicId()));
                        forwarded.setForwardNum(-1);
                        forwarded.setPraiseNum(-1);
                        forwarded.setIsPraise(-1);
                        forwarded.setCommentNum(-1);
                        EventBus.getDefault().post(new UpdateDyMicEvent(forwarded));
                    }
                    EventBus.getDefault().post(new UpdateDyMicEvent(null, 3));
                    finish();
                });
            }

            @Override
            public void onFailure(int code, String message) {
                runOnUiThread(() -> {
                    hideLoading();
                    showToast(message);
                });
            }
        });
    }

    @Override
    public void onDestroyActivity() {

    }
}
