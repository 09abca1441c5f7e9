/*
 * Shows a bottom popup for a one-to-one chat with the user targetId inside a room or game screen,
 * loading history page by page and sending text, emoji and image messages. onCreate binds the
 * views, flips the list and refresh layout, asks the host presenter for the target's room info and
 * wires keyboard, touch and load-more listeners; onShow then enters chat mode through ChatManager
 * and joins the room through ChatRoomManager. The public setUserInfo and refreshMessage take
 * profile and history data, while the ChatManager callback delivers the enter result, reloads and
 * incoming messages. The host is cast to RoomActivity when it is one and otherwise to
 * GameActivity. onDismiss drops the callback, leaves the chat and clears pending handler work,
 * setting isLeave so the detach listener does not run it again.
 */
package com.ralrorex.ear.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseApplication;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.MyLinearLayoutManager;
import com.ralrorex.ear.dialog.ChatEnjoyDialog;
import com.ralrorex.ear.event.RoomUnReadNum;
import com.ralrorex.ear.model.bean.room.RoomUserInfo;
import com.ralrorex.ear.module.game.GameActivity;
import com.ralrorex.ear.module.message.ChatManager;
import com.ralrorex.ear.module.message.adapter.ChatAdapter;
import com.ralrorex.ear.module.mine.ReportActivity;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.ChatEnjoyBean;
import com.ralrorex.ear.network.bean.EmojiInfoBean;
import com.ralrorex.ear.network.bean.GetChatRecordBean;
import com.ralrorex.ear.network.socket.SocketChatEnterBean;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.tool.room.ChatRoomManager;
import com.ralrorex.ear.utils.DateUtil;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.PXUtil;
import com.ralrorex.ear.utils.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SoftKeyBoardListener;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the emoji dialog's callback and as the single click listener for every button
 * registered in onCreate.
 */
public class RoomChatBottomPopup extends BottomPopupView implements ChatEnjoyDialog.ChatEnjoyDialogCallback, View.OnClickListener {
    private Context mContext;
    private RecyclerView rv_message;
    private ClassicsFooter mClassicsFooter;
    private LinearLayout ll_chat_bottom, ll_privacy_chat_bottom, ll_content;
    private RelativeLayout rl_tips, empty;
    private EditText mEtContent, et_content;
    private TextView tvType, tv_title;
    private SmartRefreshLayout mRefreshLayout;
    private int mPageSize = 20;
    private int mPageNum = 1;
    /**
     * mAllPage holds the page count from the latest history response and bounds load-more, while
     * mPageNum is the 1-based page last requested.
     */
    private int mAllPages, mAllPage;

    private ImageView ivSex, iv_back, iv_blank, iv_enjoy, iv_privacy_enjoy, tv_add_friend, iv_plane, iv_camera, iv_album, vip;

    private ImageView mIvVoice, mIvPlane;
    private ChatAdapter mChatAdapter;
    /**
     * Initial list handed to ChatAdapter; later code works on mChatAdapter.datas, appending new
     * messages at the end and inserting older pages at the front.
     */
    private List<GetChatRecordBean.DataBean.ListBean> mBeanList = new ArrayList<>();
    /**
     * Runs the delayed tips hiding and the UI work posted from network and image callbacks;
     * onDismiss removes everything still queued on it.
     */
    private NewRoomManager.ExecHandler mHandler;
    private int targetId;

    private ChatEnjoyDialog mChatEnjoyDialog;

    /**
     * The context is later cast to Activity, AppCompatActivity and RoomActivity or GameActivity,
     * so it must be such a host.
     */
    public RoomChatBottomPopup(@NonNull Context context, int targetId) {
        super(context);
        mContext = context;
        this.targetId = targetId;
        isLeave = false;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_room_chat;
    }

    /**
     * Spacer whose height follows the soft keyboard so the input bar stays above it.
     */
    private View vv_keyborder;

    /**
     * 实现此方法做一些初始化的操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate() {
        super.onCreate();
        // Created before anything is posted to it, including the 5 second tips timer at the end of
        // onCreate.
        mHandler = new NewRoomManager.ExecHandler();
        mRefreshLayout = findViewById(R.id.page_refreshLayout);
        rv_message = findViewById(R.id.rv_message);

        mEtContent = findViewById(R.id.et_privacy_content);
        et_content = findViewById(R.id.et_content);
        tv_add_friend = findViewById(R.id.tv_add_friend);
        empty = findViewById(R.id.empty);
        mIvPlane = findViewById(R.id.iv_privacy_plane);
        iv_plane = findViewById(R.id.iv_plane);
        vv_keyborder = findViewById(R.id.vv_keyborder);

        iv_enjoy = findViewById(R.id.iv_enjoy);
        mIvVoice = findViewById(R.id.iv_voice);
        tv_title = findViewById(R.id.tv_title);
        tvType = findViewById(R.id.tv_type);
        ivSex = findViewById(R.id.iv_sex);
        mClassicsFooter = findViewById(R.id.footer);
        iv_back = findViewById(R.id.iv_back);
        ll_content = findViewById(R.id.ll_content);
        iv_camera = findViewById(R.id.iv_camera);
        vip = findViewById(R.id.vip);
        iv_blank = findViewById(R.id.iv_blank);
        rl_tips = findViewById(R.id.rl_tips);
        ll_chat_bottom = findViewById(R.id.ll_chat_bottom);
        iv_privacy_enjoy = findViewById(R.id.iv_privacy_enjoy);
        iv_album = findViewById(R.id.iv_album);
        ll_privacy_chat_bottom = findViewById(R.id.ll_privacy_chat_bottom);

        rv_message.setHasFixedSize(true);
        rv_message.setFocusableInTouchMode(false);
        rv_message.setFocusable(false);

        // The private input starts visible and the send button unhighlighted until text is typed.
        mEtContent.setVisibility(View.VISIBLE);
        mIvPlane.setSelected(false);


        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        // The panel is full screen width and 70% of screen height; e.g. a 2000 px tall screen
        // gives a 1400 px panel.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(mContext) * .7);
        ll_content.setLayoutParams(layoutParams);

        // The list is flipped vertically so newest messages sit at the bottom
        mClassicsFooter.findViewById(ClassicsFooter.ID_IMAGE_ARROW).setScaleY(-1);
        rv_message.setScaleY(-1);
        // Pull-to-refresh is off; only load-more is used, and it fetches older history pages,
        // triggering automatically when the list reaches that end.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableNestedScroll(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.getLayout().setScaleY(-1);

        // With the content flipped, the load-more boundary is decided by the adapter's refresh
        // test instead of its load-more test.
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                return super.canRefresh(content);
            }
        });

        // Any touch on the list hides the keyboard; returning false lets the touch go on to scroll
        // the list.
        mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideSoftInput(mEtContent);
                return false;
            }
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: with mAllPage 3 and mPageNum 2, a load-more moves to page 3 and requests
            // it; a further load-more at page 3 marks the layout as having no more data.
            if (mPageNum < mAllPage) {
                mRefreshLayout.setNoMoreData(false);
                mPageNum++;
                getChatRecord();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

        });


        // All of these are dispatched by id in onClick.
        iv_back.setOnClickListener(this);
        mIvPlane.setOnClickListener(this);
        iv_plane.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        tv_add_friend.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        rl_tips.setOnClickListener(this);
        iv_privacy_enjoy.setOnClickListener(this);
        iv_enjoy.setOnClickListener(this);
        iv_album.setOnClickListener(this);

        // ChatAdapter takes an AppCompatActivity, so this cast fails for any other context.
        mChatAdapter = new ChatAdapter((AppCompatActivity) getContext(), mBeanList);
        rv_message.setLayoutManager(new MyLinearLayoutManager(getContext()));
        rv_message.setAdapter(mChatAdapter);
        // Hides the host's progress indicator and requests the target's room user info from the
        // host presenter.
        if (mContext instanceof RoomActivity) {
            ((RoomActivity) getContext()).hideProgress();
            ((RoomActivity) getContext()).getPresenter().roomUserInfo(targetId + "");
        } else {
            ((GameActivity) getContext()).hideProgress();
            ((GameActivity) getContext()).getPresenter().roomUserInfo(targetId + "");
        }

        SoftKeyBoardListener.setListener((Activity) getContext(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams layoutParams = vv_keyborder.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(getContext());
                // The spacer takes the keyboard height, minus 50 dp when the plain bottom bar is
                // visible; e.g. a 900 px keyboard at density 3 gives 900 - 150 = 750 px. The list
                // then jumps to the newest message 200 ms later.
                layoutParams.height = height - (ll_chat_bottom.getVisibility() == View.VISIBLE ? PXUtil.dip2px(50) : 0);
                vv_keyborder.setLayoutParams(layoutParams);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 200);
            }

            @Override
            public void keyBoardHide(int height) {
                ViewGroup.LayoutParams layoutParams = vv_keyborder.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(getContext());
                // When the keyboard hides, the spacer collapses to zero height and the list again
                // scrolls to the newest message after 200 ms.
                layoutParams.height = 0;
                vv_keyborder.setLayoutParams(layoutParams);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 200);
            }
        });

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching without an earlier onDismiss still runs the cleanup; once onDismiss
                // has set isLeave it is skipped.
                if (!isLeave)
                    onDismiss();
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tips banner hides itself after 5 seconds; because it runs on mHandler,
                // onDismiss cancels it if the popup closes first.
                if (rl_tips != null && rl_tips.getVisibility() == View.VISIBLE)
                    rl_tips.setVisibility(View.GONE);
            }
        }, 5 * 1000);

    }


    /**
     * Latest chat-enter payload; sendPicMessage reads its target id, so images can only be sent
     * after chatEnter has stored it.
     */
    SocketChatEnterBean mChatBean;

    /**
     * Sends the plain-bar text when that bar is visible, otherwise the private input; empty text
     * does nothing. On a failed send a toast is shown and the typed text stays; on success both
     * inputs are cleared and a local text record is appended and shown.
     */
    private void setContentMessage() {
        String content = mEtContent.getText().toString();
        if (ll_chat_bottom.getVisibility() == View.VISIBLE) {
            content = et_content.getText().toString();
        }
        if (!TextUtils.isEmpty(content)) {
            KeyboardUtil.hideSoftInput(mEtContent);
            // The same generated id goes to the socket and to the local record, tying the
            // displayed message to the sent one.
            String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
            // Uses chat type 3, the same type initInpitViews sets on ChatManager and passes to
            // joinChatRoom.
            if (!ChatRoomManager.chatSendText(messageId, "" + targetId, content, 3)) {
                ToastUtil.show("消息发送失败,请检查网络");
                return;
            }
            mEtContent.setText("");
            et_content.setText("");
            GetChatRecordBean.DataBean.ListBean bean = new GetChatRecordBean.DataBean.ListBean();
            bean.setMessage(content);
            bean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // Type 0 marks a text record; emoji records use 1 and image records 2.
            bean.setMessageType(0);
            bean.setMessageId(messageId);
            bean.setUserId(UserCache.userId);
            // Appended at the end, then reported as inserted at the last index.
            mChatAdapter.datas.add(bean);
            if (mChatAdapter != null) {
                scrollToBottom();
                mChatAdapter.notifyItemInserted(mChatAdapter.datas.size() - 1);
            }


        }

    }


    /**
     * Runs on every onShow. Adds the send-button highlight watcher, hides both keyboards, enters
     * chat mode and joins the room; if the room websocket is missing or closed, dismiss() is
     * requested while the rest of this setup still runs.
     */
    private void initInpitViews() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The private send button is highlighted whenever the private input holds any
                // text.
                if (!TextUtils.isEmpty(s.toString())) {
                    mIvPlane.setSelected(true);
                } else {
                    mIvPlane.setSelected(false);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        KeyboardUtil.hideSoftInput(mEtContent);
        KeyboardUtil.hideSoftInput(et_content);


        if (WsManagerRoomAndChat.getInstance().ws == null || !WsManagerRoomAndChat.getInstance().ws.isOpen()) {
            dismiss();
        }

        // Leaves any previous chat before marking this one active with type 3 and the target id.
        ChatManager.getInstance().leavelChat();
        ChatManager.getInstance().isInChat = true;
        ChatManager.getInstance().mChatType = 3;
        ChatManager.getInstance().mTargetUserId = targetId + "";
        ChatManager.getInstance().setOnRoomListener();

        ChatManager.getInstance().setChatMessageCallBack(new ChatManager.ChatMessageCallBack() {
            @Override
            public void chatEnter(SocketChatEnterBean mChatBean) {
                // Stores the enter payload, fills the adapter's user infos from it, asks a
                // RoomActivity host to refresh the unread count, and then loads page 1 of the
                // history.
                RoomChatBottomPopup.this.mChatBean = mChatBean;
                if (RoomChatBottomPopup.this.mChatBean != null) {
                    checkDownZip(RoomChatBottomPopup.this.mChatBean.getUserInfo());
                }
                if (mContext == null) {
                    return;
                }

                if (mContext instanceof RoomActivity) {
                    ((RoomActivity) mContext).getPresenter().getChatUnread();
                }

                // When the enter payload has the guild member flag set to 1, the plain bottom bar
                // replaces the private one and the voice button is hidden.
                if (RoomChatBottomPopup.this.mChatBean != null && RoomChatBottomPopup.this.mChatBean.getIsGuildMember() == 1) {
                    ll_privacy_chat_bottom.setVisibility(View.GONE);
                    ll_chat_bottom.setVisibility(View.VISIBLE);
                    mIvVoice.setVisibility(View.GONE);
                }
                mPageNum = 1;
                getChatRecord();
            }


            @Override
            public void finishChat() {
                // A chat finished from the ChatManager side runs the same cleanup as a normal
                // dismiss.
                onDismiss();
            }

            @Override
            public void reloadMessage() {
                if (mChatAdapter != null) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setNoMoreData(false);
                        mPageNum = 1;
                        getChatRecord();
                    }
                }

            }

            @Override
            public void addNewMessage(GetChatRecordBean.DataBean.ListBean bean) {
                mChatAdapter.datas.add(bean);
                if (mChatAdapter != null) {
                    // The message is always added to datas and reported to the adapter. Scrolling
                    // only happens while the app is in the foreground.
                    mChatAdapter.notifyItemInserted(mChatAdapter.datas.size() - 1);
                    if (BaseApplication.getInstance().onBecameForeground) {
                        scrollToBottom();
                    }

                }
            }
        });
        // Joins with the same type 3 and target id stored on ChatManager above.
        ChatRoomManager.joinChatRoom(3, targetId + "");

    }

    private void showEnjoyDialog() {
        // Created once on first use with this popup as its callback, then reused on later clicks.
        if (mChatEnjoyDialog == null) {
            mChatEnjoyDialog = new ChatEnjoyDialog(getContext());
            mChatEnjoyDialog.setCallback(this);
        }
        mChatEnjoyDialog.show("123");

    }

    /**
     * Matches each entry's user id against the own id and targetId to set the adapter's mine and
     * other infos, showing the other's alias as the title. If no entry matched the target and none
     * was set before, a placeholder with only the target id and no icon is used.
     */
    private void checkDownZip(List<SocketChatEnterBean.ESUserInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(UserCache.userId).equals(list.get(i).getUserId())) {
                mChatAdapter.mSocketUserInfoMine = list.get(i);
            } else if (String.valueOf(targetId).equals(list.get(i).getUserId())) {
                mChatAdapter.mSocketUserInfoOther = list.get(i);
                tv_title.setText(mChatAdapter.mSocketUserInfoOther.getAlias());
            }
        }
        if (mChatAdapter.mSocketUserInfoOther == null) {
            SocketChatEnterBean.ESUserInfoBean bean = new SocketChatEnterBean.ESUserInfoBean();
            bean.setIconURL(null);
            bean.setUserId(targetId + "");
            mChatAdapter.mSocketUserInfoOther = bean;
        }
    }


    /**
     * 获取聊天记录
     */
    public void getChatRecord() {
        // Requesting page 1 re-enables load-more, since a reload starts paging again.
        if (mPageNum == 1) {
            mRefreshLayout.setNoMoreData(false);
        }
        // The page and target are sent to the host presenter; the results are fed back through
        // refreshMessage.
        if (mContext instanceof RoomActivity) {
            ((RoomActivity) mContext).getPresenter().getRecordList(mPageNum, targetId);
        } else {
            ((GameActivity) mContext).getPresenter().getRecordList(mPageNum, targetId);
        }


    }

    @Override
    protected void onShow() {
        super.onShow();
        // Each time the popup is shown, chat mode is entered and the room is joined again.
        initInpitViews();
    }

    /**
     * True once onDismiss has run; the constructor resets it to false.
     */
    public boolean isLeave = false;

    @Override
    public void onDismiss() {
        if (mContext != null) {
            EventBus.getDefault().post(new RoomUnReadNum(0));
        }
        if (mChatAdapter != null) {
            mChatAdapter.stopAnimation = true;
            mChatAdapter.notifyDataSetChanged();
        }


        ChatManager.getInstance().setChatMessageCallBack(null);
        ChatManager.getInstance().leavelChat();
        mHandler.removeCallbacksAndMessages(null);
        isLeave = true;
        Logger.d("onDismiss()==>");
        super.onDismiss();
    }

    /**
     * Hides the host's progress indicator, hides the add-friend button, ends the load-more state
     * and records the total page count. Example: page 1 holding [c, b, a] is reversed to [a, b, c]
     * and replaces the list; a later page [f, e, d] becomes [d, e, f], inserted at index 0 to give
     * [d, e, f, a, b, c].
     */
    public void refreshMessage(GetChatRecordBean data) {
        if (mContext instanceof RoomActivity) {
            ((RoomActivity) getContext()).hideProgress();
        } else {
            ((GameActivity) getContext()).hideProgress();
        }
        List<GetChatRecordBean.DataBean.ListBean> list = data.getData().getList();
        tv_add_friend.setVisibility(View.GONE);
        if (mRefreshLayout != null)
            mRefreshLayout.finishLoadMore(true);
        Collections.reverse(list);
        mAllPage = data.getData().getPages();
        // Page 1 replaces the whole list; later pages only add to it.
        if (mPageNum == 1) {
            if (mChatAdapter.datas != null) {
                mChatAdapter.datas.clear();
            }
        }
        mChatAdapter.datas.addAll(0, list);
        if (mChatAdapter != null) {
            // Page 1 redraws everything and jumps to the newest message; later pages notify a
            // range insert at 0 so existing rows shift without being rebound.
            if (mPageNum == 1) {
                mChatAdapter.notifyDataSetChanged();
                scrollToBottom();
            } else {
                mChatAdapter.notifyItemRangeInserted(0, list.size());
            }
        }

    }

    /**
     * 滚动到最新消息
     */
    public void scrollToBottom() {
        // Scrolls so the last item of datas sits at offset 0; an empty adapter leaves the list
        // alone, and any exception is only printed.
        try {
            if (mChatAdapter != null && mChatAdapter.getItemCount() != 0) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) rv_message.getLayoutManager());
                layoutManager.scrollToPositionWithOffset(((ChatAdapter) mChatAdapter).datas.size() - 1, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void sendEnjoyMessage(ChatEnjoyBean bean) {
        try {
            String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
            GetChatRecordBean.DataBean.ListBean mBean = new GetChatRecordBean.DataBean.ListBean();
            EmojiInfoBean emojiInfo = new EmojiInfoBean();
            emojiInfo.animURL = bean.animUrl;
            emojiInfo.emName = bean.emName;
            mBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
            mBean.setMessageType(1);
            mBean.setMessageId(messageId);
            mBean.setEmojiInfo(emojiInfo);
            mBean.setUserId(UserCache.userId);

            if (!ChatRoomManager.sendChatEnjoyMessage(messageId, bean.animUrl, bean.emName, 3, "" + targetId)) {
                ToastUtil.show("发送失败,请检查网络");
                return;
            }
            mChatAdapter.addData(mBean);
            scrollToBottom();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a friend request of type 1 from the own user id to friendId. Both callbacks post to
     * mHandler before touching views, and success also hides the add-friend button.
     */
    private void addFriend(String friendId) {
        AddFriendWriteBean bean = new AddFriendWriteBean();

        bean.setUserId(String.valueOf(UserCache.userId));
        bean.setFriendId(friendId);
        bean.setType(1);
        HttpUtil.doPost("https://api.example/userApi/friend/makeFriend", JsonUtil.getJson(bean), new BaseCallback() {

            @Override
            public void onSuccess(String response) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("添加好友成功");
                        tv_add_friend.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                mHandler.post(() -> {
                    ToastUtil.show(error);
                });
            }


        });
    }

    /**
     * A null info changes nothing. Roles 1, 2 and 3 each get their own label and coloured
     * background, and any other role hides the label; sex 1 shows the male icon and any other
     * value the female one.
     */
    public void setUserInfo(RoomUserInfo info) {
        if (info != null) {
            tv_title.setText(info.nickName);
            tvType.setVisibility(View.VISIBLE);
            int role = info.getRole();
            if (role == 1) {
                tvType.setText("房主");
                tvType.setBackgroundResource(R.drawable.shape_red_bg_r_12);
            } else if (role == 2) {
                tvType.setText("房管");
                tvType.setBackgroundResource(R.drawable.shape_yellow_bg_r_12);
            } else if (role == 3) {
                tvType.setText("官方");
                tvType.setBackgroundResource(R.drawable.shape_blue_bg_r_12);
            } else
                tvType.setVisibility(View.GONE);
            if (info.getSex() == 1) {
                ivSex.setBackgroundResource(R.mipmap.ic_sex_man);
            }else {
                ivSex.setBackgroundResource(R.mipmap.ic_sex_woman);
            }
            if (info.vip > 0) {
                // The VIP badge is looked up by name, e.g. vip 3 loads the drawable
                // "vip_leavel_3"; a level of zero or less hides it.
                int id = GetResourcesUtils.getDrawableId(getContext(), "vip_leavel_" + info.vip);
                vip.setImageResource(id);
                vip.setVisibility(View.VISIBLE);
            } else
                vip.setVisibility(View.GONE);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_enjoy:
            case R.id.iv_privacy_enjoy:
                // Emoji, send, close, add-friend and report actions are guarded by
                // StringUtils.isNotFastClick, while the camera and album pickers open without that
                // check.
                if (StringUtils.isNotFastClick()) {
                    showEnjoyDialog();
                }
                break;
            case R.id.iv_plane:
            case R.id.iv_privacy_plane:
                if (StringUtils.isNotFastClick()) {
                    setContentMessage();
                }
                break;
            case R.id.iv_back:
            case R.id.iv_blank://关闭
                if (StringUtils.isNotFastClick())
                    dismiss();

                break;


            case R.id.iv_camera:
                // Opens a single-image picker with the camera enabled, under result code 101.
                Chico.with((Activity) getContext())
                        .mimeType(MimeType.IMAGE)
                        .selectMode(SelectMode.MODE_SINGLE)
                        .camera(true)
                        .result(101)
                        .launch();
                break;
            case R.id.iv_album:
                // Opens a multi-image picker for up to 10 images, using the same result code 101
                // as the camera.
                Chico.with((Activity) getContext())
                        .mimeType(MimeType.IMAGE)
                        .selectMode(SelectMode.MODE_MULTIPLE)
                        .maxCount(10)
                        .result(101)
                        .launch();
                break;
            case R.id.tv_add_friend:
                if (StringUtils.isNotFastClick()) {
                    addFriend(targetId + "");
                }

                break;
            case R.id.rl_tips:
                if (StringUtils.isNotFastClick())
                    ReportActivity.start(getContext(), String.valueOf(targetId));
                // The report screen opens only on a non-fast click, yet the popup is dismissed on
                // every click of the tips banner.
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Queue of image paths waiting to be sent; the head is the one currently being sent.
     */
    List<String> waitImages;

    /**
     * Appends the new paths and starts sending from the head of the queue.
     */
    public void addImages(ArrayList<String> images) {
        if (waitImages == null) {
            waitImages = new ArrayList<>();
        }
        waitImages.addAll(images);
        sendPicMessage(waitImages.get(0));
    }

    /**
     * Sends images one at a time in queue order. A returned size of "0" and "0" counts as failure:
     * the temp folder is deleted, a toast is shown, the head is dropped and the next image is
     * tried. Otherwise, on mHandler, an image record of type 2 using the local path for both image
     * and thumbnail, with width size[0] and height size[1], is added.
     */
    private void sendPicMessage(String path) {
        String sendMessageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
        String[] size = ChatRoomManager.chatSendPicture(3, sendMessageId, mChatBean.getTargetId(), path);//聊天消息
        if (size[0].equals("0") && size[1].equals("0")) {
            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getContext()) + "/sevenle");
            ToastUtil.show("消息发送失败,请检查网络");
            waitImages.remove(0);
            if (waitImages.size() > 0)
                sendPicMessage(waitImages.get(0));
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    GetChatRecordBean.DataBean.ListBean bean = new GetChatRecordBean.DataBean.ListBean();
                    GetChatRecordBean.DataBean.ListBean.ImageInfoBean info = new GetChatRecordBean.DataBean.ListBean.ImageInfoBean();
                    info.setImageURL(path);
                    info.setLitimg(path);
                    info.setHeight(Integer.parseInt(size[1]));
                    info.setWidth(Integer.parseInt(size[0]));
                    bean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    bean.setMessageType(2);
                    bean.setMessageId(sendMessageId);
                    bean.setImageInfo(info);
                    bean.setUserId(UserCache.userId);
                    mChatAdapter.addData(bean);
                    FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getContext()) + "/sevenle");
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Jumps to the newest message only when the list cannot scroll further
                            // in the positive direction.
                            if (!rv_message.canScrollVertically(1)) {
                                scrollToBottom();
                            }
                            mChatAdapter.notifyItemChanged(mChatAdapter.datas.size() - 1);
                        }
                    });

                    // The head leaves the queue only after its record is added, then the next path
                    // is sent the same way.
                    waitImages.remove(0);
                    if (waitImages.size() > 0)
                        sendPicMessage(waitImages.get(0));
                }
            });
        }
    }

}
