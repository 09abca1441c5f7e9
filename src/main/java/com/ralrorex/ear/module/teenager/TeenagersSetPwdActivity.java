/*
 * Takes the teen-mode password to turn the mode on (TYPE_OPEN) or off (TYPE_CLOSE). The caller
 * passes the mode as the "type" extra. The presenter's type field chooses the request on confirm,
 * and setTitleContent sets the title, tip, button text and forget link for a given type. On
 * success, updateMainMoudel posts HideOrShowVoiceEvent with 1 or 0, shows a toast and closes the
 * page.
 */
package com.ralrorex.ear.module.teenager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.event.HideOrShowVoiceEvent;
import com.ralrorex.ear.module.teenager.presenter.TeenagersSetPresenter;
import com.ralrorex.ear.module.teenager.view.IViewTeenagersSetPwd;

import org.greenrobot.eventbus.EventBus;

/**
 * 青少年模式密码：type 0 设置密码并开启，type 1 输入密码关闭（可进入忘记密码）
 */
public class TeenagersSetPwdActivity extends BaseNewActivity<TeenagersSetPresenter> implements IViewTeenagersSetPwd, View.OnClickListener {

    /**
     * Values for the "type" extra. Any value other than TYPE_CLOSE is treated as open, both in
     * onClick and in setTitleContent.
     */
    public static final int TYPE_OPEN = 0;
    public static final int TYPE_CLOSE = 1;

    private EditText mEtPwd;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, TeenagersSetPwdActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_teenagers_pwd);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new TeenagersSetPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        mEtPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    @Override
    public void setTitleContent(int type) {
        // For example, a type of 0 or 5 both produce the open texts.
        boolean close = type == TYPE_CLOSE;
        ((TextView) findViewById(R.id.tv_title)).setText(getString(close ? R.string.teen_close : R.string.teen_open));
        ((TextView) findViewById(R.id.tv_tip)).setText(getString(close ? R.string.teen_close_tip : R.string.teen_set_tip));
        ((TextView) findViewById(R.id.tv_confirm)).setText(getString(close ? R.string.teen_close : R.string.teen_open));
        // The forget link is shown only when closing and is hidden in open mode.
        findViewById(R.id.tv_forget).setVisibility(close ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_forget) {
            // The forget page opens on top of this one, so the user comes back here to enter the
            // new password.
            startActivity(new Intent(this, TeenagersForgetPwdActivity.class));
        } else if (id == R.id.tv_confirm) {
            // The trimmed text goes to the presenter without an empty check.
            String pwd = mEtPwd.getText().toString().trim();
            if (getPresenter().type == TYPE_CLOSE) {
                getPresenter().closeTeenagerSet(pwd);
            } else {
                getPresenter().openTeenagerSet(pwd);
            }
        }
    }

    /**
     * 开启（1）或关闭（0）成功：通知首页显示/隐藏动态，回到青少年模式页
     */
    @Override
    public void updateMainMoudel(int i) {
        // The event carries i unchanged. The toast picks the "opened" text only when i is 1 and
        // shows "closed" otherwise.
        EventBus.getDefault().post(new HideOrShowVoiceEvent(i));
        ToastUtil.show(getString(i == 1 ? R.string.teen_opened : R.string.teen_closed));
        finish();
    }
}
