package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.mine.contract.UserEditContract;
import com.ralrorex.ear.module.mine.presenter.UserEditPresenter;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.user.UserInfoModifyResponse;
import com.ralrorex.ear.network.bean.user.UserSexLeftResponse;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

/**
 * 编辑资料：修改昵称、性别（改性别前先查询剩余修改次数并确认）
 */
public class UserEditActivity extends BaseActivity implements UserEditContract.View, View.OnClickListener {

    private UserEditPresenter mPresenter;
    private ImageView mIvHead;
    private EditText mEtNickname;
    private TextView mTvSex;
    private int mSex;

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
        mTvSex.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        mPresenter.getBaseUserInfo(SharedPreferenceUtil.getString("login_token"), SharedPreferenceUtil.getString("user_id"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_sex && StringUtils.isNotFastClick()) {
            // 1 男，其它为女；点一下改成另一个性别
            mPresenter.checkSexLeft(mSex == 1 ? 2 : 1);
        } else if (id == R.id.tv_save && StringUtils.isNotFastClick()) {
            String nickName = mEtNickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.show(getString(R.string.register_input_name));
                return;
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", UserCache.userId);
            jsonObject.addProperty("nickName", nickName);
            showLoading();
            mPresenter.userInfoModify(jsonObject.toString());
        }
    }

    private void showSex() {
        mTvSex.setText(getString(mSex == 1 ? R.string.mine_sex_man : R.string.mine_sex_woman));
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

    @Override
    public void uploadFileSuccess(UploadFileBean uploadFileBean, int pos) {

    }

    @Override
    public void uploadFileSuccess(UploadFileBean uploadFileBean, String duration) {

    }

    @Override
    public void uploadFileFail(String msg) {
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
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", UserCache.userId);
                jsonObject.addProperty("sex", choiceSex);
                mSex = choiceSex;
                showSex();
                showLoading();
                mPresenter.userInfoModify(jsonObject.toString());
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
