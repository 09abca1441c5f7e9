/*
 * Reports a user or a post. The screen fetches the reasons for the report type and turns each into
 * a radio button tagged with its id. On commit it sends the chosen reason id, the target, the type
 * and an optional note through ReportPresenter. Results arrive through the ReportContract.View
 * callbacks, and the commit callbacks hide the loading indicator that onClick showed.
 */
package com.ralrorex.ear.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.mine.contract.ReportContract;
import com.ralrorex.ear.module.mine.presenter.ReportPresenter;
import com.ralrorex.ear.network.bean.ReportInfoWriteBean;
import com.ralrorex.ear.network.bean.ReportReasonBean;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 举报用户或动态：选择举报原因（getCauseList 返回的 id、cause），可补充说明后提交
 */
public class ReportActivity extends BaseActivity implements ReportContract.View, View.OnClickListener {

    private static final String KEY_TARGET_ID = "targetId";
    private static final String KEY_TYPE = "type";
    /**
     * Both values are sent as the report type, and mType always holds one of them.
     */
    private static final String TYPE_USER = "REPORT_USER";
    private static final String TYPE_POST = "REPORT_POST";

    private ReportPresenter mPresenter;
    private RadioGroup mRgReason;
    private EditText mEtContent;
    private String mTargetId;
    private String mType;

    /**
     * 举报用户
     */
    public static void start(Context context, String targetId) {
        start(context, targetId, TYPE_USER);
    }

    /**
     * @param type REPORT_POST 举报动态，其它为举报用户
     */
    public static void start(Context context, String targetId, String type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_TARGET_ID, targetId);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_report_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ReportPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTargetId = getIntent().getStringExtra(KEY_TARGET_ID);
        // Only the exact string REPORT_POST selects a post report; null or anything else falls
        // back to a user report.
        mType = TYPE_POST.equals(getIntent().getStringExtra(KEY_TYPE)) ? TYPE_POST : TYPE_USER;
        mRgReason = findViewById(R.id.rg_reason);
        mEtContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        // 原因列表类型：1 用户，2 动态
        mPresenter.reportReason(TYPE_POST.equals(mType) ? 2 : 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_commit && StringUtils.isNotFastClick()) {
            // With nothing checked the group returns -1, which is View.NO_ID, and looking up that
            // id yields null. The check below therefore covers both no choice made and an empty
            // reason list.
            View checked = mRgReason.findViewById(mRgReason.getCheckedRadioButtonId());
            if (checked == null) {
                ToastUtil.show(getString(R.string.mine_report_choose_reason));
                return;
            }
            ReportInfoWriteBean writeBean = new ReportInfoWriteBean();
            writeBean.setUserId(UserCache.userId);
            writeBean.setTargetId(mTargetId);
            writeBean.setType(mType);
            // The tag was set from optInt in reportReasonSuccess, so it is a boxed Integer that
            // unboxes here.
            writeBean.setCauseId((Integer) checked.getTag());
            writeBean.setContent(mEtContent.getText().toString().trim());
            showLoading();
            // The note may be empty; only a chosen reason is required.
            mPresenter.reportCommit(SharedPreferenceUtil.getString("login_token"), writeBean);
        }
    }

    @Override
    public void reportReasonSuccess(ReportReasonBean reportReasonBean) {
        // Cleared first so a repeated response replaces the buttons instead of duplicating them; a
        // null or empty response leaves no choices at all.
        mRgReason.removeAllViews();
        if (reportReasonBean == null || TextUtils.isEmpty(reportReasonBean.data)) {
            return;
        }
        try {
            JSONArray reasons = new JSONArray(reportReasonBean.data);
            for (int i = 0; i < reasons.length(); i++) {
                JSONObject reason = reasons.getJSONObject(i);
                RadioButton button = new RadioButton(mActivity);
                // Each button needs its own id for the RadioGroup to track which one is checked,
                // and generateViewId avoids clashes with ids from the layout.
                button.setId(View.generateViewId());
                // optInt gives 0 for an entry without a numeric id, so such a reason is submitted
                // with cause id 0.
                button.setTag(reason.optInt("id"));
                button.setText(reason.optString("cause"));
                mRgReason.addView(button);
            }
        } catch (Exception e) {
            // A malformed entry stops the loop, and any buttons added before it stay in the group.
            e.printStackTrace();
        }
    }

    @Override
    public void reportReasonFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void uploadFileSuccess(UploadFileBean uploadFileBean, int whichPic) {

    }

    @Override
    public void uploadFileFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void reportCommitSuccess() {
        hideLoading();
        ToastUtil.show(getString(R.string.mine_report_success));
        finish();
    }

    @Override
    public void reportCommitFail(String msg) {
        hideLoading();
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }
}
