/*
 * Shows a guild's id and an unread-message dot, and lets a member ask to quit the guild. The id
 * arrives in the "id" extra set by start. The presenter loads the rest and calls back setHotTip
 * and setMoreVisibility, while onClick reads the presenter's remainingTime and memberRole.
 * showProgress in doInitViews covers that initial load, and a confirmed quit request shows it
 * again.
 */
package com.ralrorex.ear.module.guild;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.module.guild.presenter.GuildInfoPresenter;
import com.ralrorex.ear.module.guild.view.IViewGuildInfo;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.ToastUtil;

import org.json.JSONObject;

/**
 * 公会信息：公会 id、未读提示；本公会成员可申请退出公会（审批期内显示剩余时间）
 */
public class GuildInfoActivity extends BaseNewActivity<GuildInfoPresenter> implements IViewGuildInfo, View.OnClickListener {

    private TextView mTvMore;
    private View mIvTip;

    /**
     * @param id 公会 id（presenter 从 extra "id" 读取）
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, GuildInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_guild_info);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new GuildInfoPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.guild_info_title));
        ((TextView) findViewById(R.id.tv_guild_id)).setText(getString(R.string.guild_info_id, getIntent().getStringExtra("id")));
        mTvMore = findViewById(R.id.tv_more);
        mIvTip = findViewById(R.id.iv_tip);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        showProgress();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_more && StringUtils.isNotFastClick()) {
            // remainingTime is split into whole days by integer division, and then 1 is added. For
            // example, 90000 gives 90000/3600 = 25, then 25/24 = 1, so the toast shows 2.
            if (getPresenter().remainingTime > 0) {
                // 已在退会审批中
                ToastUtil.show(getString(R.string.guild_quit_waiting, getPresenter().remainingTime / 3600 / 24 + 1));
                return;
            }
            ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(this);
            dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                @Override
                public void ok(int from, Object args) {
                    showProgress();
                    // The quit request is sent only after the dialog's ok. Cancelling does nothing
                    // and leaves no progress showing.
                    getPresenter().guideQuit();
                }

                @Override
                public void cancel(int from, Object args) {

                }
            });
            dialog.show(R.id.tv_more, getString(R.string.guild_quit_confirm), null, null, null);
        }
    }

    /**
     * 提示状态：{"9":true} 表示有未处理的公会消息
     */
    @Override
    public void setHotTip(String hotTip) {
        try {
            // A missing "9" key hides the dot, because optBoolean defaults to false.
            mIvTip.setVisibility(new JSONObject(hotTip).optBoolean("9") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // Any parse failure, including a null or non-JSON hotTip, also hides the dot instead
            // of crashing.
            mIvTip.setVisibility(View.GONE);
        }
    }

    /**
     * 只有本公会成员（memberRole 不为 -1）能看到退出公会
     */
    @Override
    public void setMoreVisibility() {
        // Called once the presenter knows the role, since the visibility is read from it at that
        // moment.
        mTvMore.setVisibility(getPresenter().memberRole != -1 ? View.VISIBLE : View.GONE);
    }
}
