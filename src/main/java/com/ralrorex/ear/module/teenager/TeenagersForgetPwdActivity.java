/*
 * Reuses the teen-mode password layout to set a new password while teen mode stays on. doInitViews
 * rewrites the title, tip, hint and button text of that shared layout. A confirm tap sends the
 * trimmed password to openTeenagerSet and closes the page.
 */
package com.ralrorex.ear.module.teenager;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.module.teenager.presenter.TeenagersForgetPresenter;
import com.ralrorex.ear.module.teenager.view.IViewTeenagersForgetPwd;

/**
 * 青少年模式忘记密码：设置新密码（青少年模式保持开启），之后用新密码关闭
 */
public class TeenagersForgetPwdActivity extends BaseNewActivity<TeenagersForgetPresenter> implements IViewTeenagersForgetPwd, View.OnClickListener {

    private EditText mEtPwd;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_teenagers_pwd);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new TeenagersForgetPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.teen_forget_title));
        ((TextView) findViewById(R.id.tv_tip)).setText(getString(R.string.teen_forget_tip));
        // The same hint text is reused as the toast when the field is left empty.
        mEtPwd = findViewById(R.id.et_pwd);
        mEtPwd.setHint(getString(R.string.teen_new_pwd_hint));
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(getString(R.string.teen_forget_button));
        confirm.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and confirm buttons have listeners, so any other click here is the confirm
        // button.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String pwd = mEtPwd.getText().toString().trim();
        // Empty or whitespace-only input, which trims to empty, shows the hint as a toast and
        // sends nothing.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getString(R.string.teen_new_pwd_hint));
            return;
        }
        // 新密码随开启请求提交，结果不回到本页：提交后回到关闭页输入新密码
        getPresenter().openTeenagerSet(pwd);
        finish();
    }
}
