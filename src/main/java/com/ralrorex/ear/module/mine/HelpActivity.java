/*
 * Shows the help menu, whose two rows open AgreementActivity with a document type. Type 1 is the
 * user agreement and type 2 is the privacy policy. Every tap goes through the shared fast-click
 * guard first.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.web.AgreementActivity;
import com.ralrorex.ear.utils.StringUtils;

/**
 * 帮助：用户协议、隐私政策
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This starts the screen with a plain Intent that carries no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_help_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.ll_agreement).setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The guard comes before the id check, so a rapid repeat tap on back is ignored as well.
        if (!StringUtils.isNotFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_agreement) {
            // 1 用户协议，2 隐私政策（与登录页一致）
            AgreementActivity.start(mActivity, 1);
        } else if (id == R.id.ll_privacy) {
            // Type 2 selects the privacy policy, as the comment on the branch above explains.
            AgreementActivity.start(mActivity, 2);
        }
    }

    @Override
    public void onDestroyActivity() {

    }
}
