/*
 * Shows a paged list of interactive notices for the logged-in user, with pull-to-refresh,
 * load-more and swipe-to-delete. initData reads the token and user id from shared preferences,
 * asks the presenter for page 1, and wires the refresh layout, swipe menu, adapter and back
 * button. The presenter answers through interactiveMsgSuccess, interactiveMsgFail and removeData.
 * mBeanList is the one list read by the adapter and changed by all these callbacks, and mPageNum
 * holds the last page requested. After onDestroyActivity clears mPresenter, the refresh, load-more
 * and swipe handlers return without sending anything.
 */
package com.ralrorex.ear.module.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.dynamic.DynamicDetailActivity;
import com.ralrorex.ear.module.message.contract.MessageInteractiveContract;
import com.ralrorex.ear.module.message.presenter.MessageInteractivePresenter;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.InteractiveMsgBean;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageInteractiveActivity extends BaseActivity implements MessageInteractiveContract.View {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_item)
    SwipeMenuRecyclerView mRvItem;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    private MessageInteractivePresenter mPresenter;
    private String mToken;
    private String mUserId;
    /**
     * Pages are 1-based; every refresh resets this to 1, and load-more raises it by one.
     */
    private int mPageNum = 1;
    /**
     * Sent unchanged with every request, so each page asks for 20 notices.
     */
    private int mPageSize = 20;
    /**
     * Total page count from the latest successful response; it stays 0 until one arrives, so a
     * load-more before then only closes the footer.
     */
    private int mAllPages;

    private InteractiveAdapter mAdapter;
    /**
     * Backing list for the adapter: a page-1 response replaces its contents, later pages are
     * appended, and deletions remove by adapter position.
     */
    private List<InteractiveMsgBean.DataBean.ListBean> mBeanList = new ArrayList<>();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessageInteractiveActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initToolBar() {
        // Light status-bar icons need API 23, so older devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new MessageInteractivePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToken =  SharedPreferenceUtils.getInstance(getActivity()).getString("login_token");
        mUserId =  SharedPreferenceUtils.getInstance(getActivity()).getString("user_id");


        // The first page is requested before mAdapter is created below; interactiveMsgSuccess
        // checks mAdapter for null before notifying it.
        mPresenter.interactiveMsg(mToken, mUserId, mPageNum, mPageSize);

        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter == null) {
                return;
            }

            // Restarting at page 1 makes the success callback clear mBeanList instead of appending
            // to it.
            mPageNum = 1;
            mPresenter.interactiveMsg(mToken, mUserId, mPageNum, mPageSize);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mPresenter == null) {
                return;
            }

            // Example: with mAllPages 3 and mPageNum 2, page 3 is requested; with mPageNum 3
            // nothing is sent and the footer closes after 300 ms.
            if (mPageNum < mAllPages) {
                mPageNum = mPageNum + 1;
                mPresenter.interactiveMsg(mToken, mUserId, mPageNum, mPageSize);
            } else {
                mRefreshLayout.finishLoadMore(300);
            }
        });

        mAdapter = new InteractiveAdapter();
        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvItem.setSwipeMenuCreator(swipeMenuCreator);
        mRvItem.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int menuPosition = menuBridge.getPosition(); // 菜单项的位置。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

                if (mPresenter == null) {
                    return;
                }

                // The notice id comes from mBeanList at the swiped row's adapter position, and
                // that same position is handed on so removeData can drop the row once the
                // presenter reports back.
                int noticeId = mBeanList.get(adapterPosition).getNoticeId();
                // Index 0 is the only item swipeMenuCreator adds, the delete button.
                if (menuPosition == 0) {
                    mPresenter.deleteNotice(noticeId, adapterPosition);
                }

                // The menu is closed whether or not a delete was requested.
                menuBridge.closeMenu();
            }
        });
        mRvItem.setAdapter(mAdapter);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void interactiveMsgSuccess(InteractiveMsgBean bean) {
        hideLoading();
        // The page bound is taken from every successful response, so load-more follows the
        // server's current page count.
        mAllPages = bean.getData().getPages();

        if (mRefreshLayout != null) {
            // Calling both finish methods closes whichever indicator, header or footer, started
            // this request.
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }

        // Example: after pages 1 and 2 (40 rows), a refresh requests page 1 again and the list is
        // replaced by just that page's rows.
        if (mPageNum == 1) {
            mBeanList.clear();
        }
        mBeanList.addAll(bean.getData().getList());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // An empty list hides the recycler and shows the empty view in its place.
        if (mBeanList.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            mRvItem.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            mRvItem.setVisibility(View.VISIBLE);
            tv_empty_text.setText(getString(R.string.message_inter_no_data));
        }
    }

    @Override
    public void interactiveMsgFail(String result) {
        hideLoading();
        showToast(result);
        // A failed load-more steps back so the same page is requested again next time.
        if (mPageNum > 1) {
            mPageNum = mPageNum - 1;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void removeData(int adapterPosition) {
        // The row is removed from the list before notifying so the adapter's count already
        // matches; the range change rebinds the rows after it, whose positions moved down by one.
        // Example: removing position 2 of 10 leaves 9 rows and rebinds positions 2 to 8, a count
        // of 7.
        mBeanList.remove(adapterPosition);
        mAdapter.notifyItemRemoved(adapterPosition);
        mAdapter.notifyItemRangeChanged(adapterPosition, mBeanList.size() - adapterPosition);

        if (mBeanList.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            mRvItem.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            mRvItem.setVisibility(View.VISIBLE);
            tv_empty_text.setText(getString(R.string.message_inter_no_data));
        }
    }

    /**
     * func:侧滑删除
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Called for each row position; every row gets the same single right-side delete button
        // with a red background, white text, width from margin_80 and the row's full height.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.red)
                    .setText(getString(R.string.message_delete))
                    .setTextColor(Color.WHITE)
                    .setWidth((int) getResources().getDimension(R.dimen.margin_80))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


            rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单
        }
    };

    @Override
    public void onDestroyActivity() {
        // With the presenter gone, the refresh, load-more and swipe handlers return early from now
        // on.
        mPresenter = null;
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_message_interactive;
    }

    /**
     * func:适配器
     */
    class InteractiveAdapter extends RecyclerView.Adapter<InteractiveAdapter.InteractiveViewHolder> {

        @NonNull
        @Override
        public InteractiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated against parent for its layout params but not attached;
            // RecyclerView attaches it itself.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_interaction, parent, false);
            return new InteractiveViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull InteractiveViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

            // The avatar URL is loaded into the icon as a circle.
            ImageLoad.loadImageCircle(mActivity, mBeanList.get(position).getThumbIconUrl(), viewHolder.mIvIcon);

            int noticeSource = mBeanList.get(position).getNoticeSource();
            // Source codes 1 to 6 each choose a description string, code 6 prefixed with "@"; any
            // other value leaves mTvDesc unchanged.
            if (noticeSource == 1) {
                viewHolder.mTvDesc.setText(getString(R.string.message_ping_intro));
            } else if (noticeSource == 2) {
                viewHolder.mTvDesc.setText(getString(R.string.message_ans_intro));
            } else if (noticeSource == 3) {
                viewHolder.mTvDesc.setText(getString(R.string.message_forward_intro));
            } else if (noticeSource == 4) {
                viewHolder.mTvDesc.setText(getString(R.string.message_prise_intro));
            } else if (noticeSource == 5) {
                viewHolder.mTvDesc.setText(getString(R.string.message_prise_intro2));
            } else if (noticeSource == 6) {
                viewHolder.mTvDesc.setText("@" + getString(R.string.message_at_intro));
            }

            viewHolder.mTvTitle.setText(mBeanList.get(position).getNickName());
            // The nickname's style is set from the entry's vip value after its text.
            StringUtils.setNickNameStyle(viewHolder.mTvTitle, mBeanList.get(position).getVip());
            // The last-activity time is shown relative to now in chat style.
            viewHolder.mTvTime.setText(TimeUtils.formatRelativeChat(mActivity, mBeanList.get(position).getLastTime()));

            viewHolder.mIvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens that user's profile, with the numeric user id
                    // passed as a string.
                    UserInfoActivity.start(mActivity, ""+ mBeanList.get(position).getUserId());
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap opens the detail screen with a DynamicBean that carries only the
                    // post id and, as its user id, the attach id.
                    DynamicBean bean = new DynamicBean();
                    bean.setId(mBeanList.get(position).getPostId());
                    bean.setUserId(mBeanList.get(position).getAttachId());

                    DynamicDetailActivity.start(mActivity, bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mBeanList == null ? 0 : mBeanList.size();
        }

        class InteractiveViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_icon)
            ImageView mIvIcon;
            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.tv_desc)
            TextView mTvDesc;
            @BindView(R.id.tv_time)
            TextView mTvTime;

            public InteractiveViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binding in the constructor fills the four view fields before onBindViewHolder
                // ever reads them.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
