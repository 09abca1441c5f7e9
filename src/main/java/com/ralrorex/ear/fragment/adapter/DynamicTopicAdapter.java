/*
 * Shows topics as an icon plus the topic name prefixed with "#". Tapping an item opens
 * TopicDetailActivity with that topic's id and name.
 */
package com.ralrorex.ear.fragment.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.voice.TopicDetailActivity;
import com.ralrorex.ear.network.bean.TopicListBean;
import com.ralrorex.ear.utils.StringUtils;

import java.util.List;

/**
 * 广场顶部横排的话题：图标和名称，点一个打开该话题；没有 id 的一项是“全部话题”，打开话题列表。
 */
public class DynamicTopicAdapter extends QuickListAdapter<TopicListBean.DataBean> {

    public DynamicTopicAdapter(AppCompatActivity activity, List<TopicListBean.DataBean> datas) {
        super(activity, datas);
        setOnItemClickListener((view, position, data) -> {
            // The click is ignored when StringUtils.isNotFastClick reports a rapid repeat, so one
            // burst of taps opens a single screen.
            if (StringUtils.isNotFastClick()) {
                TopicListBean.DataBean bean = (TopicListBean.DataBean) data;
                TopicDetailActivity.start(this.activity, bean.getId(), bean.getTopicName());
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_dynamic_topic;
    }

    @Override
    public void doInitCustomerViews(VH viewHolder) {

    }

    @Override
    public void bind(VH holder, List<TopicListBean.DataBean> list, int position) {
        TopicListBean.DataBean bean = list.get(position);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        // The bundled drawable is used only when there is no URL and locationIcon is non-zero.
        // Otherwise the URL is loaded with 8 dp rounded corners, even when it is empty.
        if (TextUtils.isEmpty(bean.getUrl()) && bean.getLocationIcon() != 0) {
            ImageLoad.loadImage(activity, bean.getLocationIcon(), ivIcon);
        } else {
            ImageLoad.loadImageRound(activity, bean.getUrl(), ivIcon, 8);
        }
        holder.setText(R.id.tv_name, "#" + bean.getTopicName());
    }
}
