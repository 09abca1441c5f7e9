/*
 * Manages a player's companion-play services: a master switch for taking orders, the order count,
 * the skill list with per-skill switches and descriptions, and a line of approved skill names.
 * User actions show progress and then call AuthPlayPresenter. The replies update mPlayList, the
 * list SkillAdapter draws, through refreshPlayList, updateItem, updateServer and updateDesc.
 * Switch states change only in those update methods, never in the click handlers, so the switches
 * follow confirmed results rather than taps.
 */
package com.ralrorex.ear.module.order;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.model.bean.user.AuthPlayInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseOrderNum;
import com.ralrorex.ear.module.auth.view.IViewAuthPlay;
import com.ralrorex.ear.module.order.presenter.AuthPlayPresenter;
import com.ralrorex.ear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 陪玩服务管理：总接单开关、已接订单数，以及每个技能的接单开关和技能介绍
 */
public class AuthPlayServerActivity extends BaseNewActivity<AuthPlayPresenter> implements IViewAuthPlay, View.OnClickListener {

    /**
     * 未通过审核的技能（getPlayerLoseInfo 写入）
     */
    public List<AuthPlayInfo> data;

    /**
     * Rows for SkillAdapter, replaced wholesale by refreshPlayList and edited in place by the
     * update methods.
     */
    private final List<AuthPlayInfo> mPlayList = new ArrayList<>();
    private SkillAdapter mAdapter;
    private TextView mTvOrderNum;
    /**
     * Master switch; it is shown as selected only when the server reports skill status "1".
     */
    private ImageView mIvSwitch;
    private TextView mTvPass;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_auth_play_server);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new AuthPlayPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.order_auth_play_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mIvSwitch = findViewById(R.id.iv_switch);
        mTvPass = findViewById(R.id.tv_pass);
        mIvSwitch.setOnClickListener(this);
        findViewById(R.id.tv_pass_title).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_skill);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SkillAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_switch && StringUtils.isNotFastClick()) {
            // The request asks for the opposite of the current state: a selected switch sends "0"
            // and an unselected one "1". The -1 means no row position.
            showProgress();
            // 不带技能类型即切换全部技能的接单状态
            getPresenter().playerSwitch(mIvSwitch.isSelected() ? "0" : "1", null, -1);
        } else if (id == R.id.tv_pass_title && StringUtils.isNotFastClick()) {
            showProgress();
            getPresenter().getPlayerPassInfo();
        }
    }

    @Override
    public void refreshOderNum(HttpResponseOrderNum.DataBean orderNum) {
        if (orderNum == null) {
            return;
        }
        mTvOrderNum.setText(getString(R.string.order_num, orderNum.orderNum));
        // Only the exact string "1" counts as on; any other value, null included, shows the switch
        // off.
        mIvSwitch.setSelected("1".equals(orderNum.skillStatus));
    }

    @Override
    public void refreshPlayList(List<AuthPlayInfo> list) {
        mPlayList.clear();
        if (list != null) {
            mPlayList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 已通过审核的技能名称
     */
    @Override
    public void refreshPassList(List<AuthPlayInfo> list) {
        StringBuilder names = new StringBuilder();
        // A null list is handled by the loop condition and gives the empty-state text; skills "A"
        // and "B" show as "A、B".
        for (int i = 0; list != null && i < list.size(); i++) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(list.get(i).skillName);
        }
        mTvPass.setText(names.length() == 0 ? getString(R.string.order_pass_empty) : names.toString());
    }

    @Override
    public void updateDesc(int id, String desc) {
        // Every row with a matching id is updated, not just the first; an unknown id changes
        // nothing.
        for (int i = 0; i < mPlayList.size(); i++) {
            if (mPlayList.get(i).id == id) {
                mPlayList.get(i).skillDescribe = desc;
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 单个技能的接单开关切换成功
     */
    public void updateItem(int pos) {
        // The bounds check also rejects the -1 sent by the master switch and
        // RecyclerView.NO_POSITION from a holder that was detached when tapped.
        if (pos >= 0 && pos < mPlayList.size()) {
            AuthPlayInfo info = mPlayList.get(pos);
            // Flips between 1 and 0; any other status value becomes 1.
            info.skillStatus = info.skillStatus == 1 ? 0 : 1;
            mAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * 总接单开关切换成功
     */
    public void updateServer(String skillStatus) {
        mIvSwitch.setSelected("1".equals(skillStatus));
        for (AuthPlayInfo info : mPlayList) {
            // Every row follows the master state: "1" turns every skill on, and anything else
            // turns them all off.
            info.skillStatus = "1".equals(skillStatus) ? 1 : 0;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showDescDialog(final AuthPlayInfo info) {
        final EditText editText = new EditText(this);
        editText.setText(info.skillDescribe);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.order_skill_desc))
                .setView(editText)
                .setNegativeButton(getString(R.string.dlg_cancel), null)
                .setPositiveButton(getString(R.string.dlg_ok), (dialog, which) -> {
                    showProgress();
                    // The description is trimmed before it is sent; mPlayList changes only when
                    // updateDesc is called.
                    getPresenter().serverModify(info.id, editText.getText().toString().trim());
                })
                .show();
    }

    class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillViewHolder> {

        @NonNull
        @Override
        public SkillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SkillViewHolder(LayoutInflater.from(AuthPlayServerActivity.this).inflate(R.layout.item_auth_play_skill, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SkillViewHolder holder, int position) {
            final AuthPlayInfo info = mPlayList.get(position);
            holder.tvName.setText(info.skillName);
            holder.tvDesc.setText(info.skillDescribe);
            holder.ivSwitch.setSelected(info.skillStatus == 1);
            holder.ivSwitch.setOnClickListener(v -> {
                if (StringUtils.isNotFastClick()) {
                    showProgress();
                    // The position is read when the row is tapped, not when it is bound, so
                    // inserts or removals in between do not send a stale index. The requested
                    // status is the opposite of the row's current one.
                    getPresenter().playerSwitch(info.skillStatus == 1 ? "0" : "1", String.valueOf(info.skillType), holder.getAdapterPosition());
                }
            });
            holder.tvDesc.setOnClickListener(v -> showDescDialog(info));
        }

        @Override
        public int getItemCount() {
            return mPlayList.size();
        }

        class SkillViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvDesc;
            ImageView ivSwitch;

            SkillViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvDesc = itemView.findViewById(R.id.tv_desc);
                ivSwitch = itemView.findViewById(R.id.iv_switch);
            }
        }
    }
}
