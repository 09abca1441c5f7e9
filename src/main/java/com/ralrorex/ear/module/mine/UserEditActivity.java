/*
 * Edits the signed-in user's profile and saves each change as a small JSON request through
 * UserEditPresenter. initData loads the current profile, and getBaseUserInfoSuccess fills the
 * fields, the local sex value and the photo list. Each edit builds an object that starts with
 * userId and adds only the changed keys. The birth date is sent right after picking, sex after the
 * confirmation dialog, nickname and signature on save, and head or photo URLs after a picked image
 * has been uploaded. mSex and mPhotos mirror the server state that later requests are built from.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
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

import androidx.annotation.Nullable;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.main.MarxWH;
import com.ralrorex.ear.module.mine.contract.UserEditContract;
import com.ralrorex.ear.module.mine.presenter.UserEditPresenter;
import com.ralrorex.ear.network.bean.StrangerBean;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.user.UserInfoModifyResponse;
import com.ralrorex.ear.network.bean.user.UserSexLeftResponse;
import com.ralrorex.ear.utils.IOUtil;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.module.tools.util.PXUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑资料：头像、照片（上传后保存）、昵称、性别（改性别前先查询剩余修改次数并确认）、生日、个性签名
 */
public class UserEditActivity extends BaseActivity implements UserEditContract.View, View.OnClickListener {

    private static final String TAG = "UserEditActivity";
    /**
     * Request codes passed to the image picker; onActivityResult uses them to choose between a
     * head upload and a photo upload.
     */
    private static final int REQUEST_HEAD = 1;
    private static final int REQUEST_PHOTO = 2;
    /**
     * 照片最多 6 张
     */
    private static final int MAX_PHOTOS = 6;

    private UserEditPresenter mPresenter;
    private ImageView mIvHead;
    private EditText mEtNickname;
    private TextView mTvSex;
    private TextView mTvBirth;
    private EditText mEtSign;
    private LinearLayout mLlPhotos;
    private View mTvAddPhoto;
    /**
     * Local copy of the sex value. Both the toggle and the label read it, and it changes only
     * after the user confirms.
     */
    private int mSex;
    /**
     * Photo URLs in display order; the whole list is sent as backgroundList whenever a single
     * photo changes.
     */
    private final List<String> mPhotos = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserEditActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_user_edit;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_edit_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new UserEditPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mIvHead = findViewById(R.id.iv_head_portrait);
        mEtNickname = findViewById(R.id.et_nickname);
        mTvSex = findViewById(R.id.tv_sex);
        mTvBirth = findViewById(R.id.tv_birth);
        mEtSign = findViewById(R.id.et_sign);
        mLlPhotos = findViewById(R.id.ll_photos);
        mTvAddPhoto = findViewById(R.id.tv_add_photo);
        mIvHead.setOnClickListener(this);
        mTvAddPhoto.setOnClickListener(this);
        mTvSex.setOnClickListener(this);
        mTvBirth.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        mPresenter.getBaseUserInfo(SharedPreferenceUtil.getString("login_token"), SharedPreferenceUtil.getString("user_id"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (!StringUtils.isNotFastClick()) {
            return;
        } else if (id == R.id.iv_head_portrait) {
            pickImage(REQUEST_HEAD);
        } else if (id == R.id.tv_add_photo) {
            pickImage(REQUEST_PHOTO);
        } else if (id == R.id.tv_sex) {
            // 1 男，其它为女；点一下改成另一个性别
            mPresenter.checkSexLeft(mSex == 1 ? 2 : 1);
        } else if (id == R.id.tv_birth) {
            pickBirth();
        } else if (id == R.id.tv_save) {
            String nickName = mEtNickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.show(getString(R.string.register_input_name));
                return;
            }
            // Nickname and signature go in one request. An empty nickname stops the save, but an
            // empty signature is still sent.
            JsonObject jsonObject = newModify();
            jsonObject.addProperty("nickName", nickName);
            jsonObject.addProperty("sign", mEtSign.getText().toString().trim());
            modify(jsonObject);
        }
    }

    private void pickImage(int requestCode) {
        // Opens the picker for a single image, and the request code comes back in onActivityResult
        // to tell head from photo.
        Chico.with(mActivity)
                .mimeType(MimeType.IMAGE)
                .selectMode(SelectMode.MODE_SINGLE)
                .result(requestCode)
                .launch();
    }

    private void pickBirth() {
        Calendar calendar = Calendar.getInstance();
        // Defaults to year 2000, month 0 and day 1 when the label does not hold a yyyy-MM-dd
        // value. Month is zero-based, as DatePickerDialog expects.
        int year = 2000, month = 0, day = 1;
        String birth = mTvBirth.getText().toString();
        // The text is sliced at fixed offsets: characters 0–3 give the year, 5–6 the month and 8–9
        // the day. A month of 07 becomes 6 here and is turned back into 07 by m + 1 in the
        // listener.
        if (birth.matches("\\d{4}-\\d{2}-\\d{2}")) {
            year = Integer.parseInt(birth.substring(0, 4));
            month = Integer.parseInt(birth.substring(5, 7)) - 1;
            day = Integer.parseInt(birth.substring(8, 10));
        }
        DatePickerDialog dialog = new DatePickerDialog(mActivity, (view, y, m, d) -> {
            // The picked date is shown and sent at once, before the server confirms it, and
            // zero-padding keeps the shape the parser above expects on the next open.
            String date = String.format("%04d-%02d-%02d", y, m + 1, d);
            mTvBirth.setText(date);
            JsonObject jsonObject = newModify();
            jsonObject.addProperty("birth", date);
            modify(jsonObject);
        }, year, month, day);
        // Capping the picker at the current time stops future dates from being chosen.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns before showLoading, so no indicator is left showing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("output");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // In single-select mode only the first returned path matters.
        String path = paths.get(0);
        // The image's width and height are measured locally and sent along with the upload.
        MarxWH wh = IOUtil.getImageOutMarx_W_H(path);
        showLoading();
        if (requestCode == REQUEST_HEAD) {
            mPresenter.uploadFileHead(TAG, wh.width, wh.height, path, "head");
        } else if (requestCode == REQUEST_PHOTO) {
            // The current photo count is passed as the position, which makes uploadFileSuccess
            // append the photo when that count comes back as pos.
            mPresenter.uploadFile(TAG, wh.width, wh.height, path, "photo", mPhotos.size());
        }
    }

    /**
     * Every modify request starts with userId, so the server receives the user plus only the
     * fields being changed.
     */
    private JsonObject newModify() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        return jsonObject;
    }

    private void modify(JsonObject jsonObject) {
        showLoading();
        // The indicator is hidden again in userInfoModifySuccess or userInfoModifyFail.
        mPresenter.userInfoModify(jsonObject.toString());
    }

    private void showSex() {
        // Any value other than 1, including 0 before the profile has loaded, shows the woman
        // label.
        mTvSex.setText(getString(mSex == 1 ? R.string.mine_sex_man : R.string.mine_sex_woman));
    }

    private void showPhotos() {
        // The row is rebuilt from mPhotos each time rather than patched, so it always matches the
        // list.
        mLlPhotos.removeAllViews();
        for (String url : mPhotos) {
            ImageView imageView = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PXUtil.dip2px(64), PXUtil.dip2px(64));
            params.rightMargin = PXUtil.dip2px(8);
            mLlPhotos.addView(imageView, params);
            ImageLoad.loadImage(mActivity, url, imageView);
        }
        // The add button disappears once six photos are shown and comes back when there are fewer.
        mTvAddPhoto.setVisibility(mPhotos.size() < MAX_PHOTOS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean) {
        if (userBaseInfoBean == null) {
            return;
        }
        ImageLoad.loadImageCircle(mActivity, userBaseInfoBean.getThumbIconUrl(), mIvHead);
        mEtNickname.setText(userBaseInfoBean.getNickName());
        mSex = userBaseInfoBean.getSex();
        showSex();
        mTvBirth.setText(userBaseInfoBean.getBirth());
        mEtSign.setText(userBaseInfoBean.getSign());
        // Local photos are replaced by the server's list in the server's order, which is the order
        // later positions refer to.
        mPhotos.clear();
        if (userBaseInfoBean.getBackgroundList() != null) {
            for (StrangerBean.BackgroundListBean photo : userBaseInfoBean.getBackgroundList()) {
                mPhotos.add(photo.getBackgroundUrl());
            }
        }
        showPhotos();
    }

    @Override
    public void getBaseUserInfoFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void userInfoModifySuccess(UserInfoModifyResponse.DataBean data) {
        hideLoading();
        ToastUtil.show(getString(R.string.mine_save_success));
    }

    @Override
    public void userInfoModifyFail(String msg) {
        hideLoading();
        ToastUtil.show(msg);
    }

    /**
     * 头像（pos 为 -1）上传后保存为新头像；照片上传后放到第 pos 张，保存全部照片
     */
    @Override
    public void uploadFileSuccess(UploadFileBean uploadFileBean, int pos) {
        // A null result only hides the indicator shown in onActivityResult, and nothing is saved.
        if (uploadFileBean == null) {
            hideLoading();
            return;
        }
        JsonObject jsonObject = newModify();
        // A negative pos takes the head-portrait path, and zero or more is a photo index.
        if (pos < 0) {
            ImageLoad.loadImageCircle(mActivity, uploadFileBean.getPicUrl(), mIvHead);
            jsonObject.addProperty("iconUrl", uploadFileBean.getPicUrl());
            jsonObject.addProperty("thumbIconUrl", uploadFileBean.getLittlePicUrl());
        } else {
            // An index inside the list replaces that photo, and an index at or past the end
            // appends. With 3 photos, pos 1 replaces the second and pos 3 adds a fourth.
            if (pos < mPhotos.size()) {
                mPhotos.set(pos, uploadFileBean.getPicUrl());
            } else {
                mPhotos.add(uploadFileBean.getPicUrl());
            }
            showPhotos();
            JsonArray photos = new JsonArray();
            for (String url : mPhotos) {
                photos.add(url);
            }
            jsonObject.add("backgroundList", photos);
        }
        // This calls the presenter directly instead of modify because the loading indicator is
        // already showing from onActivityResult.
        mPresenter.userInfoModify(jsonObject.toString());
    }

    @Override
    public void uploadFileSuccess(UploadFileBean uploadFileBean, String duration) {

    }

    @Override
    public void uploadFileFail(String msg) {
        hideLoading();
        ToastUtil.show(msg);
    }

    /**
     * 确认修改性别
     */
    @Override
    public void showModyDialog(UserSexLeftResponse.DataBean data, final int choiceSex) {
        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(mActivity);
        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int from, Object args) {
                JsonObject jsonObject = newModify();
                jsonObject.addProperty("sex", choiceSex);
                // mSex and the label change before the server replies, so they show the new value
                // even if the save then fails.
                mSex = choiceSex;
                showSex();
                modify(jsonObject);
            }

            @Override
            public void cancel(int from, Object args) {

            }
        });
        dialog.show(R.id.tv_sex, getString(R.string.mine_edit_sex_confirm), null, null, null);
    }

    @Override
    public void onDestroyActivity() {

    }
}
