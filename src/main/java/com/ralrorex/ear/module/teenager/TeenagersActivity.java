/*
 * Shows whether teen mode is on and sends the switch button to TeenagersSetPwdActivity in open or
 * close mode. TeenagersPresenter keeps the user settings in mUserSet and reports them through
 * setData. setData sets the status text, the switch label, and whether the change-password block
 * is visible. The change-password button sends the trimmed old and new passwords to
 * updateTeenagerSet.
 */
package com.ralrorex.ear.module.teenager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.module.teenager.presenter.TeenagersPresenter;
import com.ralrorex.ear.module.teenager.view.IViewTeenagers;
import com.ralrorex.ear.network.bean.UserSetBean;

/**
 * 青少年模式：显示是否开启，开启/关闭（进入密码页），开启时可修改密码
 */
public class TeenagersActivity extends BaseNewActivity<TeenagersPresenter> implements IViewTeenagers, View.OnClickListener {

    private TextView mTvStatus;
    private TextView mTvSwitch;
    private EditText mEtOldPwd;
    private EditText mEtNewPwd;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TeenagersActivity.class));
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_teenagers);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new TeenagersPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.teen_title));
        mTvStatus = findViewById(R.id.tv_status);
        mTvSwitch = findViewById(R.id.tv_switch);
        mEtOldPwd = findViewById(R.id.et_old_pwd);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_modify).setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_switch) {
            // 已开启则进入关闭（输入密码），否则进入开启（设置密码）
            UserSetBean set = getPresenter().mUserSet;
            // teensModel 1 means the mode is on, so the tap opens the close page. Any other value,
            // or a null mUserSet before the settings arrive, opens the open page.
            TeenagersSetPwdActivity.start(this, set != null && set.getTeensModel() == 1 ? TeenagersSetPwdActivity.TYPE_CLOSE : TeenagersSetPwdActivity.TYPE_OPEN);
        } else if (id == R.id.tv_modify) {
            // There are no checks here; empty strings are passed to the presenter as they are.
            getPresenter().updateTeenagerSet(mEtOldPwd.getText().toString().trim(), mEtNewPwd.getText().toString().trim());
        }
    }

    @Override
    public void setData(UserSetBean userSetBean) {
        // When the mode is on, the switch reads "close" and the change-password block is shown;
        // when it is off, the block is hidden.
        boolean on = userSetBean.getTeensModel() == 1;
        mTvStatus.setText(getString(on ? R.string.teen_status_on : R.string.teen_status_off));
        mTvSwitch.setText(getString(on ? R.string.teen_close : R.string.teen_open));
        findViewById(R.id.ll_modify_pwd).setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
