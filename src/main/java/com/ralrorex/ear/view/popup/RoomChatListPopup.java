package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.MessageUpdateItemEvent;
import com.ralrorex.ear.event.WarnUnreadEvent;
import com.ralrorex.ear.module.game.GameActivity;
import com.ralrorex.ear.module.message.adapter.RoomMessageListAdapter;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.network.bean.MessageListWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup listing the user's private chats in pages of 50. The host must be a RoomActivity or a
 * GameActivity, and any host that is not a RoomActivity is cast to GameActivity.
 */
public class RoomChatListPopup extends BasePopupWindow {
    /**
     * 1-based number of the last requested page.
     */
    public int mPageNum = 1;
    private SmartRefreshLayout page_refreshLayout;
    private RoomMessageListAdapter mMessageListAdapter;
    private LinearLayout ll_content;
    private RecyclerView rv_item;
    private RelativeLayout empty;
    private Context mContext;
    /**
     * Total page count from the last response. A value of 0 means there are no chats, and the
     * empty view is shown.
     */
    private int mAllPages;
    private int mPageSize = 50;
    private List<MessageListBean.DataBean.ChatListBean> mMessageListBean = new ArrayList<>();
    private ImageView iv_chat_clear;

    public RoomChatListPopup(@NonNull Context context) {
        super(context);
        mContext = context;
        onCreate();
    }

    @Override
    public void onShowing() {
        super.onShowing();
        // onShowing runs on every show, and EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // Every show reloads from the first page, replacing whatever was listed before.
        mPageNum = 1;
        getListMessage();

    }


    @Override
    public void onDismiss() {
        super.onDismiss();
        // Pairs with the register in onShowing. It then asks the host to refetch its own unread
        // badge now that the list is closed.
        EventBus.getDefault().unregister(this);
        if (mContext instanceof RoomActivity) {
            ((RoomActivity) mContext).getPresenter().getChatUnread();
        } else {
            ((GameActivity) mContext).getPresenter().getChatUnread();
        }


    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_chat_list);
    }

    /**
     * Called from the constructor. It wires up the views, the paging listeners and the adapter
     * over mMessageListBean, which is shared, so list edits show once notified.
     */
    protected void onCreate() {
        page_refreshLayout = findViewById(R.id.page_refreshLayout);
        rv_item = findViewById(R.id.rv_item);
        empty = findViewById(R.id.empty);
        ll_content = findViewById(R.id.ll_content);
        iv_chat_clear = findViewById(R.id.iv_chat_clear);
        rv_item.setHasFixedSize(true);
        rv_item.setFocusableInTouchMode(false);
        rv_item.setFocusable(false);
        page_refreshLayout.setEnableHeaderTranslationContent(true);
        page_refreshLayout.setOnRefreshListener(refreshLayout -> {
            // An earlier load may have marked the list as finished. Resetting it lets load-more
            // work again after a refresh.
            page_refreshLayout.setNoMoreData(false);
            mPageNum = 1;
            getListMessage();
        });
        page_refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Loads the next page only while pages remain. For example, with 3 pages, pull-ups
            // fetch pages 2 and 3, and after that load-more is ended.
            if (mPageNum < mAllPages) {
                mPageNum++;
                getListMessage();
            } else {
                page_refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        mMessageListAdapter = new RoomMessageListAdapter((AppCompatActivity) getContext(), mMessageListBean);
        rv_item.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_item.setAdapter(mMessageListAdapter);
        // The progress shown here is hidden when the first list request answers.
        if (mContext instanceof RoomActivity) {
            ((RoomActivity) getContext()).showProgress();
        } else {
            ((GameActivity) getContext()).showProgress();
        }
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        // Content fills the screen width and 70% of its height, for example 1400 px on a 2000 px
        // tall screen.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(mContext) * 0.7);
        ll_content.setLayoutParams(layoutParams);
        iv_chat_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearUnread();
            }
        });
    }

    private void clearUnread() {
        if (mContext instanceof RoomActivity) {
            ((RoomActivity) getContext()).hideProgress();
        } else {
            ((GameActivity) getContext()).hideProgress();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://app.example/chatApi/chat/empty/unreadMessage", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (getContext() instanceof RoomActivity && (RoomActivity) getContext() != null) {
                    ((RoomActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity) getContext()).hideProgress();
                            ((RoomActivity) mContext).showUnreadNum(0);
                            // Only rows that still show unread messages are zeroed, and each is
                            // redrawn on its own instead of reloading the list.
                            for (int i = 0; i < mMessageListBean.size(); i++) {
                                if (mMessageListBean.get(i).getUnreadNum() > 0) {
                                    mMessageListBean.get(i).setUnreadNum(0);
                                    mMessageListAdapter.notifyItemChanged(i);

                                }
                            }
                        }
                    });
                } else {
                    ((GameActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((GameActivity) getContext()).hideProgress();
                            ((GameActivity) mContext).showUnreadNum(0);
                            for (int i = 0; i < mMessageListBean.size(); i++) {
                                if (mMessageListBean.get(i).getUnreadNum() > 0) {
                                    mMessageListBean.get(i).setUnreadNum(0);
                                    mMessageListAdapter.notifyItemChanged(i);

                                }
                            }
                        }
                    });
                }


            }

            @Override
            public void onFailure(String error) {
                if (getContext() instanceof RoomActivity && (RoomActivity) getContext() != null) {
                    ((RoomActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity) getContext()).hideProgress();
                            ToastUtil.show(error);
                        }
                    });

                } else {
                    ((GameActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((GameActivity) getContext()).hideProgress();
                            ToastUtil.show(error);
                        }
                    });
                }


            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getListMessage() {
        MessageListWriteBean bean = new MessageListWriteBean();
        bean.setUserId(UserCache.userId);
        bean.setPageNum(mPageNum);
        bean.setPageSize(mPageSize);
        HttpUtil.doPost("https://app.example/chatApi/chat/whisperList", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The response is parsed on the UI thread. A host that is neither a
                    // RoomActivity nor a GameActivity drops the response.
                    if (getContext() instanceof RoomActivity && (RoomActivity) getContext() != null) {
                        ((RoomActivity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((RoomActivity) getContext()).hideProgress();
                                MessageListBean bean = HttpUtil.parseData(result, MessageListBean.class);
                                refreshMessage(bean);
                            }
                        });
                    } else {
                        if (getContext() instanceof GameActivity && (GameActivity) getContext() != null) {
                            ((GameActivity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((GameActivity) getContext()).hideProgress();
                                    MessageListBean bean = HttpUtil.parseData(result, MessageListBean.class);
                                    refreshMessage(bean);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String error) {
                try {
                    if (getContext() instanceof RoomActivity && (RoomActivity) getContext() != null) {
                        ((RoomActivity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((RoomActivity) getContext()).hideProgress();
                                ToastUtil.show(error);

                            }
                        });
                    } else {
                        if (getContext() instanceof GameActivity && (GameActivity) getContext() != null) {
                            ((GameActivity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((GameActivity) getContext()).hideProgress();
                                    ToastUtil.show(error);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void refreshMessage(MessageListBean bean) {
        try {
            if (bean != null && bean.getData() != null) {
                mAllPages = bean.getData().getPages();
                if (mContext != null && mContext instanceof RoomActivity) {
                    ((RoomActivity) mContext).showUnreadNum(bean.getData().getUnRead());
                } else {
                    ((GameActivity) mContext).showUnreadNum(bean.getData().getUnRead());
                }
                // The same handler answers both pull-to-refresh and load-more, so both indicators
                // are ended.
                if (page_refreshLayout != null) {
                    page_refreshLayout.finishLoadMore(true);
                    page_refreshLayout.finishRefresh(true);
                }
                if (mAllPages == 0) {
                    empty.setVisibility(View.VISIBLE);
                    rv_item.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.GONE);
                    rv_item.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list, and later pages are appended after the current
                    // last row. The old row count is the first new position, so with 50 rows
                    // loaded, page 2 starts at position 50.
                    if (mPageNum == 1) {
                        mMessageListBean.clear();
                        mMessageListBean.addAll(bean.getData().getList());
                        mMessageListAdapter.notifyDataSetChanged();
                    } else {
                        int size = mMessageListBean.size();
                        if (bean.getData() != null) {
                            mMessageListBean.addAll(bean.getData().getList());
                            mMessageListAdapter.notifyItemRangeInserted(size, bean.getData().getChatList().size());
                            mMessageListAdapter.notifyItemRangeChanged(size, bean.getData().getChatList().size());
                        }

                    }
                    // Reaching the last page turns off further load-more.
                    if (mPageNum == mAllPages) {
                        page_refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未读消息刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void warnUnreadEvent(WarnUnreadEvent event) {

        try {
            if (mContext != null) {
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any unread change reloads from page 1, so pages loaded beyond the first
                        // are dropped.
                        mPageNum = 1;
                        getListMessage();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新消息界面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUpdateItemEvent(MessageUpdateItemEvent event) {
        try {
            if (mContext != null) {
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same full reload from page 1 as for unread changes.
                        mPageNum = 1;
                        getListMessage();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
