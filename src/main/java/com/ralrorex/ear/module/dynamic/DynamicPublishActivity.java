/*
 * Composes and submits a post made of editor text, up to nine picked images and an optional topic.
 * When the incoming bundle carries a dynamic id, it submits a forward of an existing post instead.
 * publish validates the input, uploadNext uploads images one at a time and appends each server
 * result to mUploaded, and once every path has a result, send posts the whole body. mPictures and
 * mUploaded are the shared state, and the next image to upload is always mPictures at index
 * mUploaded.size(). On success, EventBus events tell the lists to refresh before the screen
 * closes.
 */
package com.ralrorex.ear.module.dynamic;

import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.event.UpdateDyMicEvent;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.main.MarxWH;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.ralrorex.ear.network.bean.user.UploadFileResponse;
import com.ralrorex.ear.network.bean.DynamicDetailBean;
import com.ralrorex.ear.network.location.DynamicPublishBundle;
import com.ralrorex.ear.utils.IOUtil;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态（文字、最多 9 张图片，可带话题；图片先逐张上传，再随动态提交）；带着被转发的动态进入时为转发：显示原动态，转发链、at 的用户一并提交。
 * 成功后通知列表：转发的那条转发数加一（forwardNum 为 -1），关注的动态列表取最新一条（action 3）。
 */
public class DynamicPublishActivity extends BaseActivity {
    /**
     * Intent extra key that start writes and initData reads.
     */
    private static final String KEY_BUNDLE = "bundle";
    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_PICTURE = 101;
    private static final int MAX_PICTURE = 9;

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
    @BindView(R.id.tv_add_pic)
    TextView mTvAddPic;
    @BindView(R.id.ll_pic)
    LinearLayout mLlPic;

    /**
     * Never null after initData, which substitutes an empty bundle when the intent has none, so
     * isForward and send read it without checks.
     */
    private DynamicPublishBundle mBundle;
    /**
     * 选好的图片（本地路径）和已上传的结果（与路径一一对应）
     */
    private final List<String> mPictures = new ArrayList<>();
    /**
     * Example of the pairing: with 3 pictures and 1 entry here, the next upload is the picture at
     * index 1.
     */
    private final List<JsonObject> mUploaded = new ArrayList<>();

    /**
     * The bundle travels as a Serializable extra and is read back with getSerializableExtra, so
     * DynamicPublishBundle and everything it holds must be serializable.
     */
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
            // A null forwarded content is shown as an empty string after the colon.
            mTvForward.setText("@" + mBundle.getDynamicPublisherName() + "：" + (mBundle.getContent() == null ? "" : mBundle.getContent()));
        } else {
            mTvForward.setVisibility(View.GONE);
        }
    }

    /**
     * This single test decides the forward row, whether empty content is allowed, the extra
     * request fields and the success events.
     */
    private boolean isForward() {
        return !TextUtils.isEmpty(mBundle.getDynamicId());
    }

    @OnClick({R.id.iv_back, R.id.tv_publish, R.id.tv_add_pic})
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
            case R.id.tv_add_pic:
                // The picker limit is the room left: with 6 pictures chosen it allows 3 more, and
                // at 9 a tap does nothing.
                if (mPictures.size() < MAX_PICTURE) {
                    Chico.with(this)
                            .mimeType(MimeType.IMAGE)
                            .selectMode(SelectMode.MODE_MULTIPLE)
                            .maxCount(MAX_PICTURE - mPictures.size())
                            .result(REQUEST_PICTURE)
                            .launch();
                }
                break;
            default:
                break;
        }
    }

    private void publish() {
        String content = mEtContent.getText().toString().trim();
        // 转发可以不写内容，发布必须有内容或图片
        if (TextUtils.isEmpty(content) && !isForward() && mPictures.isEmpty()) {
            showToast(getString(R.string.publish_empty));
            return;
        }
        // The loading dialog shown here is hidden by whichever step ends the chain: an upload
        // failure, or the success or failure callback of send.
        KeyboardUtil.hideSoftInput(mActivity);
        showLoading();
        uploadNext(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code that return OK with data are handled, so a cancelled
        // picker changes nothing.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker returns the chosen paths in the "output" list, and a missing list is treated
        // like a cancel.
        ArrayList<String> paths = data.getStringArrayListExtra("output");
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            // The cap is checked again for each path, so at most 9 pictures are kept even if the
            // picker returns more than asked.
            if (mPictures.size() >= MAX_PICTURE) {
                break;
            }
            mPictures.add(path);
            ImageView picture = new ImageView(this);
            // Each thumbnail is inserted before the last child of the row and copies the add
            // button's layout params, so thumbnails share its size and keep their pick order.
            mLlPic.addView(picture, mLlPic.getChildCount() - 1, new LinearLayout.LayoutParams(mTvAddPic.getLayoutParams()));
            ImageLoad.loadImage(this, path, picture);
        }
        // The add button is hidden once the limit is reached and shown again below it.
        mTvAddPic.setVisibility(mPictures.size() < MAX_PICTURE ? View.VISIBLE : View.GONE);
    }

    /**
     * 按顺序上传还没传的图片，全部传完再提交动态；一张失败则停下提示，已传的不再重传
     */
    private void uploadNext(String content) {
        // Base case of the chain: equal sizes mean every picture has a result, which also covers a
        // post with no pictures, so it is sent at once.
        if (mUploaded.size() == mPictures.size()) {
            send(content);
            return;
        }
        String path = mPictures.get(mUploaded.size());
        // The width and height from IOUtil are sent as strings in the upload arguments and as
        // numbers in the resource entry.
        MarxWH size = IOUtil.getImageOutMarx_W_H(path);
        JsonObject args = new JsonObject();
        args.addProperty("w", size.width + "");
        args.addProperty("h", size.height + "");
        args.addProperty("folder", "post");
        HttpUtil.doUploadFile("https://app.example/manageApi/files/uploadFile", args.toString(), path, new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                UploadFileResponse response = JsonUtil.getBean(result, UploadFileResponse.class);
                UploadFileBean bean = response == null ? null : response.data;
                // A response that cannot be parsed, or one without data, goes into the same
                // failure path as a network error and ends the chain with a toast.
                if (bean == null) {
                    onFailure(0, getString(R.string.publish_upload_fail));
                    return;
                }
                JsonObject resource = new JsonObject();
                resource.addProperty("resourceType", 1);
                resource.addProperty("url", bean.getPicUrl());
                resource.addProperty("thumbUrl", bean.getLittlePicUrl());
                resource.addProperty("width", size.width);
                resource.addProperty("height", size.height);
                // Appending before the recursive call moves the index forward, so the next call
                // uploads the following picture. After a failure, publishing again resumes at the
                // first picture that has no result.
                mUploaded.add(resource);
                uploadNext(content);
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    /**
     * Builds the publish body: userId from SharedPreferences, the trimmed content, and topicId
     * only when the bundle has one.
     */
    private void send(String content) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID));
        object.addProperty("content", content);
        if (!TextUtils.isEmpty(mBundle.getTopicId())) {
            object.addProperty("topicId", mBundle.getTopicId());
        }
        if (isForward()) {
            object.addProperty("postId", mBundle.getDynamicId());
            // forwardIdList is embedded as a JSON tree, while forwardMap and atMap below are added
            // as JSON text inside string properties. Each map is left out when the bundle holder
            // or its inner map is null.
            object.add("forwardIdList", new Gson().toJsonTree(mBundle.getForwardIdList()));
            if (mBundle.getForwardMap() != null && mBundle.getForwardMap().getForwardMap() != null) {
                object.addProperty("forwardMap", JsonUtil.getJson(mBundle.getForwardMap().getForwardMap()));
            }
            if (mBundle.getAtMap() != null && mBundle.getAtMap().getAtMap() != null) {
                object.addProperty("atMap", JsonUtil.getJson(mBundle.getAtMap().getAtMap()));
            }
        }
        // resourceList is left out entirely for a text-only post rather than sent as an empty
        // list.
        if (!mUploaded.isEmpty()) {
            object.add("resourceList", new Gson().toJsonTree(mUploaded));
        }
        HttpUtil.doPost("https://app.example/postApi/post/publish", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The HttpUtil callback is moved to the UI thread before it touches the dialog,
                // the toasts and finish.
                runOnUiThread(() -> {
                    hideLoading();
                    showToast(getString(R.string.publish_success));
                    if (isForward()) {
                        DynamicDetailBean forwarded = new DynamicDetailBean();
                        // The forwarded dynamic id must be a decimal integer string for parseInt
                        // to read it.
                        forwarded.setId(Integer.parseInt(mBundle.getDynamicId()));
                        // Apart from the id, this bean carries only -1 markers in all four
                        // counters to the subscribers of UpdateDyMicEvent.
                        forwarded.setForwardNum(-1);
                        forwarded.setPraiseNum(-1);
                        forwarded.setIsPraise(-1);
                        forwarded.setCommentNum(-1);
                        EventBus.getDefault().post(new UpdateDyMicEvent(forwarded));
                    }
                    // This event is posted for both new posts and forwards. It comes after the
                    // forward update when there is one, and before finish.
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
