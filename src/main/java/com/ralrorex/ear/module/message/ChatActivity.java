/*
 * Runs a one-to-one chat screen. It joins a chat session through ChatManager, shows the message
 * history in a paged list, and sends text, emoji, image, voice and diamond messages through
 * ChatRoomManager. History pages come from the presenter and are merged into the adapter's shared
 * datas list, oldest at index 0 and newest at the end. Each outgoing message is sent first and
 * echoed as a new local row only when the send reports success. Socket callbacks installed in
 * setSocketListener and EventBus events drive entering, reloading and leaving, and each exit path
 * in the code calls onBackPressed, which tears the chat state down.
 */
package com.ralrorex.ear.module.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.custom_view.MyLinearLayoutManager;
import com.ralrorex.ear.dialog.ChatEnjoyDialog;
import com.ralrorex.ear.dialog.InputDiamondDialog;
import com.ralrorex.ear.event.ClearChatHistoryEvent;
import com.ralrorex.ear.event.FinishChatEvent;
import com.ralrorex.ear.event.HideGroupEvent;
import com.ralrorex.ear.event.WsLoginSuccess;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.message.adapter.ChatAdapter;
import com.ralrorex.ear.module.message.presenter.ChatNewPresenter;
import com.ralrorex.ear.module.message.view.IViewChatNew;
import com.ralrorex.ear.module.mine.ReportActivity;
import com.ralrorex.ear.module.mine.UserInfoSetActivity;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.network.bean.ChatEnjoyBean;
import com.ralrorex.ear.network.bean.EmojiInfoBean;
import com.ralrorex.ear.network.bean.GetChatRecordBean;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.socket.SocketChatEnterBean;
import com.ralrorex.ear.tool.room.ChatRoomManager;
import com.ralrorex.ear.tools.MediaRecorderManager;
import com.ralrorex.ear.utils.DateUtil;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.SoftKeyBoardListener;
import com.ralrorex.ear.utils.StringUtils;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseNewActivity<ChatNewPresenter> implements IViewChatNew, ChatEnjoyDialog.ChatEnjoyDialogCallback {
    private final static String TAG = "ChatActivity";

    /**
     * Intent extra key under which start() stores the selected chat list entry.
     */
    public static final String KEY_DATA_BEAN = "data_bean";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ib_switch)
    ImageButton mIbSwitch;
    @BindView(R.id.footer)
    ClassicsFooter mClassicsFooter;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_plane)
    ImageView mIvPlane;

    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.tv_voice_send)
    TextView mTvVoiceSend;
    private static final int REQUEST_PERMISSION = 100;
    /**
     * Used by both the album picker and the camera, so onActivityResult handles their results in
     * one branch.
     */
    private static final int ALBUM_REQUEST_CODE = 101;
    /**
     * Request code for the profile editor opened from the switch button; its result can carry a
     * new nickname for the title.
     */
    private static final int UPDATENAME_REQUEST_CODE=103;
    private ChatAdapter mChatAdapter;
    /**
     * Backing list handed to ChatAdapter at construction; after that the code reads and writes
     * rows through mChatAdapter.datas.
     */
    private List<GetChatRecordBean.DataBean.ListBean> mBeanList = new ArrayList<>();
    /**
     * Page of history last requested, starting at 1. Setting it back to 1 and requesting again
     * reloads from the newest page, and that result clears the list before refilling it.
     */
    private int mPageNum = 1;
    /**
     * Total page count from the last history response; load-more stops asking once mPageNum
     * reaches it.
     */
    private int mAllPage;
    /**
     * Stays false until checkDownZip has accepted the chat participants, so load-more pulls before
     * that do nothing.
     */
    private boolean mStartLoad = false;
    private ChatEnjoyDialog mChatEnjoyDialog;
    /**
     * Order matters: index 0 is storage, 1 microphone and 2 camera, and the permission checks and
     * onRequestPermissionsResult read them by position.
     */
    private String[] mPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * Queue of image paths still to send. The head at index 0 is the one in flight and is removed
     * after each attempt, whether it succeeded or failed.
     */
    private ArrayList<String> waitImages;

    @BindView(R.id.tv_privacy_voice_send)
    TextView tvPrivacyVoiceSend;
    @BindView(R.id.ll_chat_bottom)
    LinearLayout llChatBottom;
    @BindView(R.id.rl_label)
    RelativeLayout rlLabel;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.iv_privacy_plane)
    ImageView ivPrivacyPlane;
    @BindView(R.id.et_privacy_content)
    EditText etPrivacyContent;
    @BindView(R.id.ll_privacy_label)
    LinearLayout llPrivacyLabel;
    @BindView(R.id.rl_privacy_bottom_label)
    RelativeLayout rlPrivacyBottomLabel;
    @BindView(R.id.iv_privacy_enjoy)
    ImageView ivPrivacyEnjoy;
    @BindView(R.id.ll_privacy_chat_bottom)
    LinearLayout llPrivacyChatBottom;
    @BindView(R.id.rl_bottom_label)
    RelativeLayout rlBottomLabel;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.iv_enjoy)
    ImageView iv_enjoy;
    @BindView(R.id.iv_game)
    ImageView mIvGame;
    @BindView(R.id.rl_tips)
    RelativeLayout rl_tips;

    /**
     * Views of the call popup, looked up once when showCallPop first builds it.
     */
    ImageView iv_suo;
    ImageView iv_bg;
    ImageView iv_head;
    TextView tv_name;
    TextView tv_state;
    ImageView iv_mic;
    ImageView iv_phone;
    ImageView iv_speaker;

    /**
     * Call popup, created lazily on the first showCallPop and reused afterwards.
     */
    PopupWindow popWindow;


    /**
     * Opens the chat for one conversation; the entry travels as an Intent extra, so it must be
     * Serializable or Parcelable.
     */
    public static void start(Activity activity, MessageListBean.DataBean.ChatListBean chatListBean) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(KEY_DATA_BEAN, chatListBean);
        activity.startActivity(intent);
    }

    /**
     * Splits the participant list from the chat-enter message into the local user and the chat
     * partner by comparing user ids with the presenter's ids, and stores them on the adapter. When
     * no entry matches the partner, a placeholder is built from the presenter's target id and
     * nickname with no icon.
     */
    private void checkDownZip(List<SocketChatEnterBean.ESUserInfoBean> mUserInfo) {
        for (int i = 0; i < mUserInfo.size(); i++) {
            if (getPresenter().mUserId.equals(mUserInfo.get(i).getUserId())) {
                mChatAdapter.mSocketUserInfoMine = mUserInfo.get(i);
            } else if (String.valueOf(getPresenter().mChatListBean.getTargetId()).equals((mUserInfo.get(i).getUserId()))) {
                mChatAdapter.mSocketUserInfoOther = mUserInfo.get(i);
            }
        }
        if (mChatAdapter.mSocketUserInfoOther == null) {
            SocketChatEnterBean.ESUserInfoBean mSocketUserInfoOther = new SocketChatEnterBean.ESUserInfoBean();
            mSocketUserInfoOther.setIconURL(null);
            mSocketUserInfoOther.setUserId(getPresenter().mTargetUserId);
            mSocketUserInfoOther.setAlias(getPresenter().mNickName);
            mChatAdapter.mSocketUserInfoOther = mSocketUserInfoOther;
        }
        // The partner is never null here, so success depends only on the list being non-empty. An
        // empty list gets the placeholder, then a join-failure toast and an exit. On success the
        // title takes the partner's alias, load-more is unlocked and page 1 of history is
        // requested.
        if (mUserInfo != null && mUserInfo.size() > 0 && mChatAdapter.mSocketUserInfoOther != null) {
            setTitle(mChatAdapter.mSocketUserInfoOther.getAlias());
            mStartLoad = true;
            // For this one partner id the profile switch button is hidden; any other partner shows
            // it.
            if (mChatAdapter.mSocketUserInfoOther.getUserId().equals("777777777")) {
                mIbSwitch.setVisibility(View.GONE);
            } else {
                mIbSwitch.setVisibility(View.VISIBLE);
            }
            getPresenter().getChatRecord(mPageNum);
        } else {
            ToastUtil.show(getString(R.string.join_chat_fail));
            onBackPressed();
        }
    }


    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // Posts a HideGroupEvent on EventBus as soon as the layout is bound.
        EventBus.getDefault().post(new HideGroupEvent());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Leaves the chat in ChatManager, drops the message callback so socket events stop reaching
     * this screen, and cancels pending handler work such as the tip timer and queued image posts.
     * When this screen is the root of its task, the splash screen is started so backing out does
     * not end the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ChatManager.getInstance().leavelChat();
        if (isTaskRoot()) {
            SplashActivity.start(this, null);

        }
        ChatManager.getInstance().setChatMessageCallBack(null);
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity = this;
        // Starts in text mode: voice icon shown, hold-to-talk button hidden, input visible and
        // send button unselected.
        mIvVoice.setImageResource(R.mipmap.ic_chat_voice);
        mTvVoiceSend.setVisibility(View.GONE);
        mEtContent.setVisibility(View.VISIBLE);
        mIvPlane.setSelected(false);
        // The refresh layout and the message list are mirrored vertically, and the footer arrow is
        // flipped so it points the right way. Together with the canLoadMore override below,
        // pulling at the older end of the chat runs load-more for the next page of history.
        mClassicsFooter.findViewById(ClassicsFooter.ID_IMAGE_ARROW).setScaleY(-1);
        mRvMessage.setScaleY(-1);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableNestedScroll(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.getLayout().setScaleY(-1);
        // Because the layout is mirrored, the load-more boundary is answered with the check that
        // refresh would normally use.
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                return super.canRefresh(content);
            }
        });
        // Example: with mAllPage 3 and mPageNum 1, two pulls request pages 2 and 3. A third pull
        // only closes the footer after 300 ms.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!mStartLoad) return;
            if (mPageNum < mAllPage) {
                mPageNum++;
                getPresenter().getChatRecord(mPageNum);
            } else {
                mRefreshLayout.finishLoadMore(300);
            }

        });
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        // Showing the keyboard hides the more-actions row and hiding it brings the row back; both
        // keep the newest message in view.
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mLlMore.setVisibility(View.GONE);
                scrollToBottom();
            }

            @Override
            public void keyBoardHide(int height) {
                mLlMore.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
        });
        // The send button is marked selected only while the text box holds at least one character.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // The privacy bar's input and send button follow the same selected-state rule.
        etPrivacyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ivPrivacyPlane.setSelected(true);
                } else {
                    ivPrivacyPlane.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRvMessage.setLayoutManager(new MyLinearLayoutManager(mActivity));
        mChatAdapter = new ChatAdapter(getActivity_(), mBeanList);
        mRvMessage.setAdapter(mChatAdapter);
        // Touching the list hides the soft keyboard; returning false lets the list still receive
        // the touch and scroll.
        mRvMessage.setOnTouchListener((v, event) -> {
            KeyboardUtil.hideSoftInput(mActivity);
            return false;
        });
        // Runtime permissions exist from Android 6.0. If any of the three is denied, all three are
        // requested together and the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int b4 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[0]);
            int b5 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[1]);
            int b6 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[2]);
            if ((b4 == PackageManager.PERMISSION_DENIED) || (b5 == PackageManager.PERMISSION_DENIED) || (b6 == PackageManager.PERMISSION_DENIED)) {
                ActivityCompat.requestPermissions(mActivity, mPermission, REQUEST_PERMISSION);
            }
        }
        // The voice popup view and its state label are inflated once here and reused by every
        // showAudioPopup.
        mPopupViewVoice = LayoutInflater.from(mActivity).inflate(R.layout.popup_voice, null);
        tv_voice_state = (TextView) mPopupViewVoice.findViewById(R.id.tv_voice_state);

        // Hides the tip banner five seconds after setup if it is still showing; this post is
        // cancelled when onBackPressed or onDestroy clears the handler.
        mHandler = new NewRoomManager.ExecHandler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rl_tips != null) {
                    if (rl_tips.getVisibility() == View.VISIBLE) {
                        rl_tips.setVisibility(View.GONE);
                    }
                }

            }
        }, 5000);

    }

    /**
     * Makes this screen the one active chat in ChatManager. A previous chat that is still open is
     * left first. Then the target id, chat type and in-chat flag are stored and this screen's
     * callback is installed in place of any earlier one.
     */
    @Override
    public void setSocketListener() {
        if (ChatManager.getInstance().isInChat && !TextUtils.isEmpty(ChatManager.getInstance().mTargetUserId)) {
            ChatManager.getInstance().leavelChat();
        }
        ChatManager.getInstance().mTargetUserId = getPresenter().mTargetUserId;
        ChatManager.getInstance().mChatType = getPresenter().mChatType;
        ChatManager.getInstance().isInChat = true;
        ChatManager.getInstance().setOnRoomListener();
        ChatManager.getInstance().setChatMessageCallBack(new ChatManager.ChatMessageCallBack() {
            @Override
            public void chatEnter(SocketChatEnterBean chatEnterBean) {
                // A null enter message is ignored, so load-more stays locked until a usable one
                // arrives.
                if (chatEnterBean != null) {
                    checkDownZip(chatEnterBean.getUserInfo());
                    // For guild members in chat type 3 the regular bottom bar replaces the privacy
                    // bar, but without the voice button.
                    if (chatEnterBean.getIsGuildMember() == 1) {
                        if (getPresenter().mChatType == 3) {
                            llChatBottom.setVisibility(View.VISIBLE);
                            llPrivacyChatBottom.setVisibility(View.GONE);
                            mIvVoice.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void finishChat() {
                onBackPressed();
            }

            @Override
            public void reloadMessage() {
                // Asks for page 1 again; its result clears the rows before refilling them.
                mPageNum = 1;
                getPresenter().getChatRecord(mPageNum);
            }

            @Override
            public void addNewMessage(GetChatRecordBean.DataBean.ListBean bean) {
                if (mChatAdapter != null) {
                    mChatAdapter.addData(bean);
                    // canScrollVertically(1) is false when the list cannot move further down,
                    // meaning the user is already at the newest message. Only then does the list
                    // follow the new row, so reading older messages is not interrupted.
                    if (!mRvMessage.canScrollVertically(1)) {
                        scrollToBottom();
                    }
                    mChatAdapter.notifyItemChanged(mChatAdapter.datas.size() - 1);
                }
            }
        });

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new ChatNewPresenter(this, this));
    }


    /**
     * Results are read at the same positions as mPermission. A cancelled request delivers empty
     * arrays, and the index error that follows is caught and logged instead of crashing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            try {
                boolean b1 = grantResults[0] == PackageManager.PERMISSION_DENIED;
                boolean b2 = grantResults[1] == PackageManager.PERMISSION_DENIED;
                boolean b3 = grantResults[2] == PackageManager.PERMISSION_DENIED;
                if (b1 || b2 || b3) {
                    ToastUtil.show(getString(R.string.room_permission_mic));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick({R.id.ib_switch, R.id.iv_enjoy, R.id.iv_back, R.id.iv_plane, R.id.iv_privacy_plane,
            R.id.iv_privacy_enjoy, R.id.iv_voice, R.id.iv_album, R.id.iv_camera, R.id.iv_game, R.id.rl_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_game:
                // Asks for a diamond amount and sends the entered text unchanged to the partner;
                // cancel does nothing.
                InputDiamondDialog diamondDialog = new InputDiamondDialog(this);
                diamondDialog.show(R.id.iv_game);
                diamondDialog.setCallback(new InputDiamondDialog.InputDialogCallback() {
                    @Override
                    public void ok(int pop, String text) {
                        ChatRoomManager.sendDiamond(text, getPresenter().mTargetUserId);
                    }

                    @Override
                    public void cancel(int pop, String text) {

                    }
                });
                break;
            case R.id.rl_tips:
                // The fast-click guard keeps a double tap from opening the report screen twice.
                if (StringUtils.isNotFastClick()) {
                    ReportActivity.start(mActivity, String.valueOf(getPresenter().mTargetUserId));
                }
                break;
            case R.id.ib_switch:
                // Builds a profile bean from the chat entry and opens the editor for a result.
                // mTargetUserId must parse as an int, or Integer.parseInt throws
                // NumberFormatException. A returned nickname updates the title in
                // onActivityResult.
                PersonCenterBean userInfoBean = new PersonCenterBean();
                userInfoBean.setUserId(Integer.parseInt(getPresenter().mTargetUserId));
                userInfoBean.setIconUrl(getPresenter().mChatListBean.getThumbIconURL());
                userInfoBean.setNickName(getPresenter().mChatListBean.getAlias());
                userInfoBean.setSex(getPresenter().mChatListBean.getSex());
                UserInfoSetActivity.start(mActivity, userInfoBean, UPDATENAME_REQUEST_CODE);
                break;
            case R.id.iv_back:
                // Repeated quick taps are dropped so onBackPressed runs once.
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                onBackPressed();
                break;
            case R.id.iv_plane:
                // The text is sent first. On failure the input keeps its text and no row is added.
                // On success the input is cleared and a row of message type 0 is appended at the
                // end, holding the text, the generated id, the current time and the user's own id.
                String s = mEtContent.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    com.module.tools.util.KeyboardUtil.hideKeyboard(mActivity);
                    String messageId = StringUtils.sendMessageId(String.valueOf(getPresenter().mUserId));
                    if (!ChatRoomManager.chatSendText(messageId, getPresenter().mTargetUserId, s)) {
                        ToastUtil.show(getString(R.string.message_send_fail));
                        return;
                    }
                    mEtContent.setText("");
                    GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                    listBean.setMessage(s);
                    listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    listBean.setMessageType(0);
                    listBean.setMessageId(messageId);
                    listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                    mChatAdapter.datas.add(listBean);
                    if (mChatAdapter != null) {
                        if (!mRvMessage.canScrollVertically(1)) {
                            scrollToBottom();
                        }
                        mChatAdapter.notifyItemChanged(mChatAdapter.datas.size() - 1);
                    }
                }
                break;
            case R.id.iv_privacy_plane:
                // Same flow as the regular send, except the privacy bar also passes the chat
                // entry's sort value to the sender.
                String scontent = etPrivacyContent.getText().toString();
                if (!TextUtils.isEmpty(scontent)) {
                    com.module.tools.util.KeyboardUtil.hideKeyboard(mActivity);
                    String messageId = StringUtils.sendMessageId(String.valueOf(getPresenter().mUserId));
                    if (!ChatRoomManager.chatSendText(messageId, getPresenter().mTargetUserId, scontent, getPresenter().mChatListBean.getSort())) {
                        ToastUtil.show(getString(R.string.message_send_fail));
                        return;
                    }
                    etPrivacyContent.setText("");
                    GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                    listBean.setMessage(scontent);
                    listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    listBean.setMessageType(0);
                    listBean.setMessageId(messageId);
                    listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                    mChatAdapter.datas.add(listBean);
                    if (mChatAdapter != null) {
                        if (!mRvMessage.canScrollVertically(1)) {
                            scrollToBottom();
                        }
                        mChatAdapter.notifyItemChanged(mChatAdapter.datas.size() - 1);
                    }
                }
                break;
            case R.id.iv_enjoy:
            case R.id.iv_privacy_enjoy:
                // Both emoji buttons open the same dialog.
                showEnjoyDialog();
                break;
            case R.id.iv_voice:
                // Toggles between typing and hold-to-talk. Leaving text mode clears the draft and
                // hides the keyboard; coming back only swaps the views.
                if (mEtContent.getVisibility() == View.VISIBLE) {
                    mIvVoice.setImageResource(R.mipmap.ic_chat_keyword);
                    mTvVoiceSend.setText(getString(R.string.message_hold_speak));
                    mTvVoiceSend.setTextColor(mActivity.getResources().getColor(R.color.text_2071FF));
                    mTvVoiceSend.setVisibility(View.VISIBLE);
                    mEtContent.setVisibility(View.GONE);
                    mEtContent.setText("");
                    KeyboardUtil.hideSoftInput(mActivity);
                } else {
                    mIvVoice.setImageResource(R.mipmap.ic_chat_voice);
                    mTvVoiceSend.setVisibility(View.GONE);
                    mEtContent.setVisibility(View.VISIBLE);
                }
                // Recording needs storage and microphone only. If either is denied, this tap shows
                // a toast and does not install the hold-to-talk handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int b4 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[0]);
                    int b5 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[1]);
                    if ((b4 == PackageManager.PERMISSION_DENIED) || (b5 == PackageManager.PERMISSION_DENIED)) {
                        ToastUtil.show(getString(R.string.room_permission_mic));
                        return;
                    }
                }
                KeyboardUtil.hideSoftInput(mActivity);
                showVoice();
                break;
            case R.id.iv_album:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int b4 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[0]);
                    int b5 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[2]);
                    if ((b4 == PackageManager.PERMISSION_DENIED) || (b5 == PackageManager.PERMISSION_DENIED)) {
                        ToastUtil.show(getString(R.string.room_permission_mic));
                        return;
                    }
                }
                // Multi-select picker for up to 10 images; the chosen paths come back under the
                // output extra in onActivityResult.
                Chico.with(getActivity_())
                        .mimeType(MimeType.IMAGE)
                        .selectMode(SelectMode.MODE_MULTIPLE)
                        .maxCount(10)
                        .result(ALBUM_REQUEST_CODE)
                        .launch();
                break;
            case R.id.iv_camera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int b4 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[0]);
                    int b5 = ContextCompat.checkSelfPermission(getActivity_(), mPermission[2]);
                    if ((b4 == PackageManager.PERMISSION_DENIED) || (b5 == PackageManager.PERMISSION_DENIED)) {
                        ToastUtil.show(getString(R.string.room_permission_mic));
                        return;
                    }
                }
                // Same picker in single mode with the camera enabled, so a photo comes back
                // through the album branch.
                Chico.with(getActivity_())
                        .mimeType(MimeType.IMAGE)
                        .selectMode(SelectMode.MODE_SINGLE)
                        .camera(true)
                        .result(ALBUM_REQUEST_CODE)
                        .launch();
                break;
        }
    }

    private void showEnjoyDialog() {
        // The emoji dialog is built once and reused; the chosen emoji comes back through
        // sendEnjoyMessage.
        if (mChatEnjoyDialog == null) {
            mChatEnjoyDialog = new ChatEnjoyDialog(this);
            mChatEnjoyDialog.setCallback(this);
        }
        mChatEnjoyDialog.show("123");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. For the profile editor, a non-empty nickName extra replaces
        // the title. For album and camera, the returned paths are added to the queue and the head
        // of the queue is sent.
        if (RESULT_OK == resultCode) {
            if (requestCode == UPDATENAME_REQUEST_CODE) {
                if (data.getExtras().containsKey("nickName")) {
                    String nickName = data.getStringExtra("nickName");
                    if (!TextUtils.isEmpty(nickName)) {
                        mTvTitle.setText(nickName);
                    }
                }
            } else {
                if (requestCode == ALBUM_REQUEST_CODE && data != null && data.getExtras() != null) {
                    ArrayList<String> result = data.getStringArrayListExtra("output");
                    if (result != null && !result.isEmpty()) {
                        if (waitImages == null) {
                            waitImages = new ArrayList<>();
                        }
                        // Example: picking three images queues A, B and C and sends A.
                        // sendPicMessage then removes A and moves on to B, then C.
                        waitImages.addAll(result);
                        sendPicMessage(waitImages.get(0));
                    }
                }
            }
        }

    }

    /**
     * Handler shared by the tip timer and the image-send posts; onBackPressed and onDestroy clear
     * all its pending work.
     */
    NewRoomManager.ExecHandler mHandler;

    /**
     * 发送图片消息
     * @param path 路径
     */
    private void sendPicMessage(String path) {
        // chatSendPicture returns the image width and height as strings, and both equal to "0"
        // means the send failed. On failure the temporary folder is deleted, a toast shows, the
        // head is removed and the next queued path is tried.
        final String messageId = StringUtils.sendMessageId(String.valueOf(getPresenter().mUserId));
        final String[] widthHeight = ChatRoomManager.chatSendPicture(getPresenter().mChatListBean.getSort(), messageId, getPresenter().mTargetUserId, path);
        if (widthHeight[0].equals("0") && widthHeight[1].equals("0")) {
            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(this) + "/sevenle");
            ToastUtil.show(getString(R.string.message_send_fail));
            waitImages.remove(0);
            if (waitImages.size() > 0) {
                sendPicMessage(waitImages.get(0));
            }
            return;
        }

        // On success the row is built inside a handler post. It uses the local path as both the
        // full image and the thumbnail, with the reported size, and message type 2.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                GetChatRecordBean.DataBean.ListBean.ImageInfoBean imageInfoBean = new GetChatRecordBean.DataBean.ListBean.ImageInfoBean();
                imageInfoBean.setImageURL(path);
                imageInfoBean.setLitimg(path);
                imageInfoBean.setHeight(Integer.parseInt(widthHeight[1]));
                imageInfoBean.setWidth(Integer.parseInt(widthHeight[0]));
                listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                listBean.setMessageType(2);
                listBean.setMessageId(messageId);
                listBean.setImageInfo(imageInfoBean);
                listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                mChatAdapter.addData(listBean);

                FileUtils.deleteDir(FileUtils.getAvaliableFilePath(ChatActivity.this) + "/sevenle");
                // Scrolling and notifying the list run through runOnUiThread.
                ChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mRvMessage.canScrollVertically(1)) {
                            scrollToBottom();
                        }
                        mChatAdapter.notifyItemChanged(mChatAdapter.datas.size() - 1);


                    }
                });

                // The queue head is removed and the next send starts only from inside this post,
                // so images go out one after another in queue order.
                if (!waitImages.isEmpty()) {
                    waitImages.remove(0);
                }
                if (waitImages.size() > 0) {
                    sendPicMessage(waitImages.get(0));
                }
            }
        });


    }

    /**
     * True while the finger has slid far enough to cancel the current recording; hideAudioPopup
     * reads it to choose between dropping and sending the clip.
     */
    private boolean mCancelSend;
    private TextView tv_voice_state;
    /**
     * Path of the clip returned by the last startRecorder call.
     */
    String audioPath;

    @SuppressLint("ClickableViewAccessibility")
    private void showVoice() {
        // Installs the hold-to-talk handler on the voice button. Returning true consumes every
        // event, so the button receives the whole down, move and up sequence.
        mTvVoiceSend.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTvVoiceSend.setText(getString(R.string.message_stop_speak));
                    // While a live room is active, recording is refused: the toast shows and the
                    // press is consumed without starting the recorder.
                    if (NewRoomManager.getInstance().isLive()) {
                        ToastUtil.show(getString(R.string.message_speak_fail));
                        return true;
                    }
                    mTvVoiceSend.setTextColor(mActivity.getResources().getColor(R.color.text_999999));
                    voiceStartTime = System.currentTimeMillis();
                    audioPath = MediaRecorderManager.getInstance().startRecorder();
                    mCancelSend = false;
                    // The press position is the reference point for the cancel gesture.
                    startY = motionEvent.getY();
                    showAudioPopup();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: pressing at y=800 and sliding to y=650 gives 150, past the
                    // 100-pixel threshold, so releasing would cancel. Sliding back to y=760 gives
                    // 40 and re-arms sending.
                    int moveY = (int) Math.abs(motionEvent.getY() - startY);
                    if (moveY > 100) {
                        changeAudioPopupCancel(true);
                    } else {
                        changeAudioPopupCancel(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mTvVoiceSend.setText(getString(R.string.message_hold_speak));
                    mTvVoiceSend.setTextColor(mActivity.getResources().getColor(R.color.text_2071FF));
                    long voiceEndTime = System.currentTimeMillis();
                    String stateString = tv_voice_state.getText().toString();
                    // A release within 1001 ms while the popup still shows the recording state
                    // counts as too short. It switches to cancel so the clip is dropped, and shows
                    // a warning. Example: a 600 ms press is dropped and a 1500 ms press is sent.
                    if (voiceEndTime - voiceStartTime < 1001 && stateString.equals(getString(R.string.dynamic_voice_ing))) {
                        changeAudioPopupCancel(true);
                        ToastUtil.show(getString(R.string.user_edit_recorder_fail));
                    }
                    hideAudioPopup();
                    break;
            }
            return true;
        });
    }


    /**
     * Recreated on every press around the shared mPopupViewVoice.
     */
    private PopupWindow mPopupWindowVoice;
    private View mPopupViewVoice;
    /**
     * Press time in milliseconds, used for the minimum-length check on release.
     */
    private long voiceStartTime = 0;
    /**
     * Y position of the press, used for the cancel distance.
     */
    private float startY = 0;

    /**
     * A new full-screen popup is centred over the voice button on each press and always starts in
     * the white recording state.
     */
    public void showAudioPopup() {
        mPopupWindowVoice = new PopupWindow(mPopupViewVoice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindowVoice.setOutsideTouchable(false);
        mPopupWindowVoice.showAtLocation(mTvVoiceSend, Gravity.CENTER, 0, 0);
        tv_voice_state.setTextColor(Color.parseColor("#ffffff"));
        tv_voice_state.setText(getString(R.string.dynamic_voice_ing));

    }

    /**
     * Closes the popup and, if a recording is running, stops it and then drops or sends it
     * according to mCancelSend.
     */
    private void hideAudioPopup() {
        if (mPopupWindowVoice != null) {
            mPopupWindowVoice.dismiss();
        }
        if (audioPath != null && MediaRecorderManager.getInstance().isRecordering) { //录音存在
            if (mCancelSend) { //取消
                // In cancel, audioPath is cleared only when the voice button is no longer visible;
                // otherwise it still holds the last path.
                if (mTvVoiceSend.getVisibility() != View.VISIBLE) {
                    audioPath = null;
                }
                MediaRecorderManager.getInstance().stopRecorder();
            } else {//成功
                MediaRecorderManager.getInstance().stopRecorder();
                try {

                    String messageId = StringUtils.sendMessageId(String.valueOf(getPresenter().mUserId));
                    // chatSendAudio returns the clip duration, and 0 means the send failed, so no
                    // row is added.
                    int duration = ChatRoomManager.chatSendAudio(messageId, getPresenter().mTargetUserId, audioPath);
                    if (duration == 0) {
                        ToastUtil.show(getString(R.string.message_send_fail));
                        return;
                    }
                    // On success a row of message type 3 with the duration and local path is
                    // appended at the end, like a text message.
                    GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
                    GetChatRecordBean.DataBean.ListBean.VoiceInfoBean voiceInfoBean = new GetChatRecordBean.DataBean.ListBean.VoiceInfoBean();
                    voiceInfoBean.setDuration(duration);
                    voiceInfoBean.setVoiceURL(audioPath);
                    listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    listBean.setMessageType(3);
                    listBean.setMessageId(messageId);
                    listBean.setVoiceInfo(voiceInfoBean);
                    listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
                    mChatAdapter.datas.add(listBean);
                    if (mChatAdapter != null) {
                        if (!mRvMessage.canScrollVertically(1)) {
                            scrollToBottom();
                        }
                        mChatAdapter.notifyItemChanged(mChatAdapter.datas.size() - 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An unchanged state returns early, so move events do not redraw the label over and over. The
     * label is restyled only while the popup is showing, but the flag is stored either way.
     */
    private void changeAudioPopupCancel(boolean iscancel) {
        if (mCancelSend == iscancel) {
            return;
        }
        if (mPopupWindowVoice != null && mPopupWindowVoice.isShowing()) {
            if (iscancel) {
                tv_voice_state.setTextColor(Color.parseColor("#EE0000"));
                tv_voice_state.setText(getString(R.string.dynamic_voice_cancel));
            } else {
                tv_voice_state.setTextColor(Color.parseColor("#ffffff"));
                tv_voice_state.setText(getString(R.string.dynamic_voice_ing));
            }
        }
        mCancelSend = iscancel;
    }

    @Override
    public void onDestroy() {
        // Cancels pending handler work and empties the image queue so no further sends start. It
        // also stops playback, refreshes partner rows of message type 5 and unregisters from
        // EventBus, and any error during this cleanup is logged, not thrown.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        waitImages = new ArrayList<>();
        try {
            if (MediaRecorderManager.getInstance().isPlaying) {
                MediaRecorderManager.getInstance().stopMedia();
            }
            if (mChatAdapter.datas != null && mChatAdapter.datas.size() > 0) {
                for (int i = 0; i < mChatAdapter.datas.size(); i++) {
                    if (mChatAdapter.datas.get(i).getMessageType() == 5 && !getPresenter().mUserId.equals(String.valueOf(mChatAdapter.datas.get(i).getUserId()))) {
                        mChatAdapter.notifyItemChanged(i);
                    }
                }

            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendEnjoyMessage(ChatEnjoyBean bean) {
        try {
            String s = StringUtils.sendMessageId(String.valueOf(getPresenter().mUserId));
            GetChatRecordBean.DataBean.ListBean listBean = new GetChatRecordBean.DataBean.ListBean();
            EmojiInfoBean emojiInfoBean = new EmojiInfoBean();
            emojiInfoBean.animURL = bean.animUrl;
            emojiInfoBean.emName = bean.emName;
            listBean.setCreateTime(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
            listBean.setMessageType(1);
            listBean.setMessageId(s);
            listBean.setEmojiInfo(emojiInfoBean);
            listBean.setUserId(Integer.valueOf(getPresenter().mUserId));
            if (!ChatRoomManager.sendChatEnjoyMessage(s, bean.animUrl, bean.emName, getPresenter().mChatListBean.getSort(), getPresenter().mTargetUserId)) {
                ToastUtil.show(getString(R.string.message_send_fail));
                return;
            }
            mChatAdapter.addData(listBean);
            scrollToBottom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void GetChatRecordBean(GetChatRecordBean getChatRecordBean) {
        hideProgress();
        List<GetChatRecordBean.DataBean.ListBean> data = getChatRecordBean.getData().getList();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
        }
        Collections.reverse(data);
        // Refreshed on every page, so the load-more limit follows the latest response.
        mAllPage = getChatRecordBean.getData().getPages();
        if (mPageNum == 1 && mChatAdapter.datas != null)
            mChatAdapter.datas.clear();
        mChatAdapter.datas.addAll(0, data);
        if (mChatAdapter != null) {
            // Page 1 has cleared the list, so everything is redrawn and the list jumps to the
            // newest message. Later pages only report the inserted range. Example: page 2 with 20
            // rows lands at positions 0 to 19, and existing rows shift down by 20.
            if (mPageNum == 1) {
                mChatAdapter.notifyDataSetChanged();
                scrollToBottom();
            } else {
                mChatAdapter.notifyItemRangeInserted(0, data.size());
            }
        }
    }

    @Override
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void refreshButtom(int chatType) {
        llChatBottom.setVisibility(chatType == 1 ? View.VISIBLE : View.GONE);
        llPrivacyChatBottom.setVisibility(chatType == 3 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearChatHistory(ClearChatHistoryEvent event) {
        mPageNum = 1;
        getPresenter().getChatRecord(mPageNum);
    }

    /**
     * Jumps to the last row of datas with offset 0. An empty adapter returns early, and any error
     * is logged.
     */
    public void scrollToBottom() {
        try {
            if (mChatAdapter == null || mChatAdapter.getItemCount() == 0) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRvMessage.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(mChatAdapter.datas.size() - 1, 0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The popup, its views and its listeners are built on the first call only, so the name and
     * icon from that call stay on later calls. Each call then shows the popup below callView.
     */
    public void showCallPop(View callView, int callType, String name, String iconUrl) {

        if (popWindow == null) {
            popWindow = new PopupWindow(this);
            popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            View view = getLayoutInflater().inflate(R.layout.call_layout, null);
            popWindow.setContentView(view);
            popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popWindow.setFocusable(true);

            iv_suo = view.findViewById(R.id.iv_suo);
            iv_bg = view.findViewById(R.id.iv_bg);
            iv_head = view.findViewById(R.id.iv_head);
            iv_mic = view.findViewById(R.id.iv_mic);
            iv_phone = view.findViewById(R.id.iv_phone);
            iv_speaker = view.findViewById(R.id.iv_speaker);
            tv_state = view.findViewById(R.id.tv_state);
            tv_name = view.findViewById(R.id.tv_name);

            ImageLoad.loadImage(this, iconUrl, iv_head);
            tv_name.setText(name);

            // Mic and speaker start at half opacity.
            iv_mic.setAlpha(0.5f);
            iv_speaker.setAlpha(0.5f);

            ImageLoad.loadImageRound(mActivity, iconUrl, iv_bg, 20);

            // Each tap flips the selected state. The opacity is chosen from the state before the
            // flip, so going from selected to unselected sets full opacity and the reverse sets
            // half.
            iv_mic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iv_mic.isSelected()) {
                        iv_mic.setAlpha(1.0f);
                    } else {
                        iv_mic.setAlpha(0.5f);
                    }
                    iv_mic.setSelected(!iv_mic.isSelected());
                }
            });
            iv_speaker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iv_speaker.isSelected()) {
                        iv_speaker.setAlpha(1.0f);
                    } else {
                        iv_speaker.setAlpha(0.5f);
                    }
                    iv_speaker.setSelected(!iv_speaker.isSelected());

                }
            });
            // Hanging up quits the live room when one is active, then closes the popup.
            iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NewRoomManager.getInstance().isLive()) {
                        NewRoomManager.getInstance().quitRoom();
                    }
                    popWindow.dismiss();
                }
            });
        }

        popWindow.showAsDropDown(callView);


    }

    /**
     * Lets the adapter run animations again and rebinds every row; onPause sets the flag the other
     * way and rebinds the same way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mChatAdapter != null) {
            mChatAdapter.stopAnimation = false;
            mChatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mChatAdapter != null) {
            mChatAdapter.stopAnimation = true;
            mChatAdapter.notifyDataSetChanged();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishChat(FinishChatEvent finishChatEvent) {
        // Ignored when ChatManager holds no target user, so the event only closes a screen with an
        // active chat.
        if (TextUtils.isEmpty(ChatManager.getInstance().mTargetUserId))
            return;
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WsLoginSuccess(WsLoginSuccess wsLoginSuccess) {
        // After a websocket login succeeds, rejoins the chat room for the current chat type and
        // partner; any failure is logged.
        try {
            ChatRoomManager.joinChatRoom(getPresenter().mChatType, getPresenter().mTargetUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
