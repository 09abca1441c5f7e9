/*
 * Lists the user's tasks and lets finished ones be claimed. initData reads the stored token and
 * user id, sets up the list and asks TaskCenterPresenter for tasks. The success callback replaces
 * mTaskList, which the inner adapter reads directly. Claiming shows a loading indicator and sends
 * the task id. On success the whole list is reloaded, so each task's state comes from the server
 * again rather than being edited locally.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.mine.contract.TaskCenterContract;
import com.ralrorex.ear.module.mine.presenter.TaskCenterPresenter;
import com.ralrorex.ear.network.bean.TaskGetAwardWriteBean;
import com.ralrorex.ear.network.bean.user.TaskCenterResponse;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心：任务列表，完成的任务可领取奖励
 */
public class TaskCenterActivity extends BaseActivity implements TaskCenterContract.View, View.OnClickListener {

    private TaskCenterPresenter mPresenter;
    /**
     * Shared by the activity and TaskAdapter. It is changed only in taskCenterListSuccess, which
     * must notify the adapter after every change so the row count stays in step.
     */
    private final List<TaskCenterResponse.DataBean.ListBean> mTaskList = new ArrayList<>();
    private TaskAdapter mAdapter;
    private TextView mTvEmpty;
    /**
     * Read once in initData and reused for every list request and every claim.
     */
    private String mToken;
    private String mUserId;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TaskCenterActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_task_center;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_task_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new TaskCenterPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToken = SharedPreferenceUtil.getString("login_token");
        mUserId = SharedPreferenceUtil.getString("user_id");
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_task);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new TaskAdapter();
        recyclerView.setAdapter(mAdapter);
        loadTasks();
    }

    private void loadTasks() {
        // Always sends the same fixed arguments, so a reload after claiming asks for the same
        // range as the first load.
        mPresenter.taskCenterList(mToken, mUserId, 50, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void taskCenterListSuccess(TaskCenterResponse.DataBean data) {
        // Cleared before filling, so a null response or null list empties the screen and shows the
        // empty text instead of keeping stale tasks.
        mTaskList.clear();
        if (data != null && data.getList() != null) {
            mTaskList.addAll(data.getList());
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mTaskList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void taskCenterListFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void taskGetAwardSuccess() {
        hideLoading();
        ToastUtil.show(getString(R.string.mine_get_success));
        // The reload is what switches the claimed task to its claimed label; nothing in mTaskList
        // is changed here.
        loadTasks();
    }

    @Override
    public void taskGetAwardFail(String msg) {
        hideLoading();
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroyActivity() {

    }

    class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_task, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            // task is captured by the click listener below, so a tap claims the task bound to this
            // row at bind time.
            final TaskCenterResponse.DataBean.ListBean task = mTaskList.get(position);
            holder.tvName.setText(task.getTaskName());
            holder.tvAward.setText(task.getAward());
            // 0 未完成，1 可领取，2 已领取；只有可领取时按钮可点
            if (task.getStatus() == 1) {
                holder.tvGet.setText(getString(R.string.mine_task_get));
            } else if (task.getStatus() == 2) {
                holder.tvGet.setText(getString(R.string.mine_task_got));
            } else {
                holder.tvGet.setText(getString(R.string.mine_task_undone));
            }
            // Any status other than 1 or 2 falls into the undone label. Because only status 1
            // enables the button, a disabled row never reaches the listener through a tap.
            holder.tvGet.setEnabled(task.getStatus() == 1);
            // A listener is set on every bind because holders are recycled, and each new one
            // replaces the listener left from the row's previous task.
            holder.tvGet.setOnClickListener(v -> {
                if (StringUtils.isNotFastClick()) {
                    TaskGetAwardWriteBean writeBean = new TaskGetAwardWriteBean();
                    writeBean.setUserId(UserCache.userId);
                    writeBean.setTaskId(task.getId());
                    // The indicator is hidden again in taskGetAwardSuccess or taskGetAwardFail.
                    showLoading();
                    mPresenter.taskGetAward(mToken, writeBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTaskList.size();
        }

        /**
         * Caches the three text views so binding does not search the row layout again.
         */
        class TaskViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvAward;
            TextView tvGet;

            TaskViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvAward = itemView.findViewById(R.id.tv_award);
                tvGet = itemView.findViewById(R.id.tv_get);
            }
        }
    }
}
