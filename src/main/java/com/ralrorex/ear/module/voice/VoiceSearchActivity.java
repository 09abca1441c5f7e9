/*
 * Runs a search screen that looks up voice rooms and users by keyword and shows the results in two
 * lists, with an empty view when both come back empty. A query is sent to the presenter through
 * getIn, either from the keyboard's search action, the search icon or a history chip, and the
 * presenter answers through refreshData. Tapping a user's follow button goes through makeFriend
 * and comes back through refreshItem. Recent search words are stored as a JSON list under the
 * preference key "key_room_search", oldest first. That history is shown newest first in a popup
 * that opens and closes with the soft keyboard.
 */
package com.ralrorex.ear.module.voice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.custom_view.FlowLayout;
import com.ralrorex.ear.event.EndAnimationEvent;
import com.ralrorex.ear.event.RefreshFollowFansEvent;
import com.ralrorex.ear.fragment.adapter.FollowFansAdapter;
import com.ralrorex.ear.model.bean.addressbook.FollowFansBean;
import com.ralrorex.ear.model.bean.room.UserRoom;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.voice.adapter.VoiceRoomAttenListAdapter;
import com.ralrorex.ear.module.voice.presenter.VoiceSearchPresenter;
import com.ralrorex.ear.module.voice.view.IViewVoiceSearch;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.util.KeyboardUtils;

public class VoiceSearchActivity extends BaseNewActivity<VoiceSearchPresenter> implements IViewVoiceSearch {
    /**
     * Set to true once the layout is set and back to false in onStop; being static, it can be read
     * without an instance of this activity.
     */
    public static boolean searchInTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_room_search)
    RecyclerView rv_room_search;
    @BindView(R.id.rv_user_search)
    RecyclerView rv_user_search;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_room)
    TextView ll_room;
    @BindView(R.id.ll_user)
    TextView ll_user;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;
    @BindView(R.id.rl_search_label)
    RelativeLayout rl_search_label;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.netScroll)
    NestedScrollView netScroll;

    /**
     * Holds the last trimmed query taken from the edit box by the keyboard action or the search
     * icon.
     */
    private String guildInvitationSearch;
    private VoiceRoomAttenListAdapter mAdapter;
    private FollowFansAdapter mUserAdapter;
    /**
     * Backing list for the room adapter; it is cleared and refilled in place so the adapter keeps
     * the same list reference.
     */
    private List<RoomListBean.DataBean.ListBean> mGuildList = new ArrayList<>();
    private List<FollowFansBean> mData = new ArrayList<>();

    /**
     * Launches the screen from the given activity, passing id as the "id" extra.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, VoiceSearchActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        //修改顶部任务栏字体灰色或白色:
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        this.setContentView(R.layout.activity_voice_search);
        // Binding must follow setContentView, because the @BindView fields stay null until the
        // views exist.
        ButterKnife.bind(this);
        EventBus.getDefault().post(new EndAnimationEvent());
        searchInTop = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        searchInTop = false;
    }

    /**
     * Wires both result lists, the follow and row clicks, keyboard-driven history popup and both
     * search triggers, then opens the keyboard.
     */
    @Override
    public void doInitViews() {
        tvTitle.setText(getString(R.string.address_book_search));
        rv_room_search.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VoiceRoomAttenListAdapter(this, mGuildList);
        rv_room_search.setAdapter(mAdapter);


        mUserAdapter = new FollowFansAdapter(R.layout.item_follow_fans, mData, 2);
        rv_user_search.setLayoutManager(new LinearLayoutManager(this));
        rv_user_search.setAdapter(mUserAdapter);
        mUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fast-click guard stops a double tap from opening the profile screen twice.
                if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(getActivity_(), mUserAdapter.getData().get(position).userId);
                }
            }
        });

        mUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_follow) {
                    // The progress indicator is shown before the follow request; the row position
                    // travels with it so the presenter can report back through refreshItem.
                    showProgress();
                    getPresenter().makeFriend(mUserAdapter.getData().get(position).userId, position);
                }
            }
        });

        // Keyboard visibility drives the history popup: it shows under the search label while the
        // keyboard is up and is dismissed when it hides.
        KeyboardUtils.observerKeyboardChange(this, new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChange(Rect rect, boolean show) {
                if (show) {
                    showSearchPop(rl_search_label);
                } else {
                    hideSearchPop();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(etSearch);
                    guildInvitationSearch = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(guildInvitationSearch)) {

                        getPresenter().getIn(guildInvitationSearch);
                        saveSearchKey(guildInvitationSearch);
                    } else {
                        if (TextUtils.isEmpty(guildInvitationSearch)) {
                            // An empty query sends no request; it hides both section headers and
                            // empties both result lists instead.
                            ll_room.setVisibility(View.GONE);
                            ll_user.setVisibility(View.GONE);
                            mGuildList.clear();
                            mAdapter.notifyDataSetChanged();
                            mUserAdapter.setNewData(new ArrayList<FollowFansBean>());
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(etSearch);
                guildInvitationSearch = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(guildInvitationSearch)) {

                    getPresenter().getIn(guildInvitationSearch);
                    saveSearchKey(guildInvitationSearch);
                } else {

                    ll_room.setVisibility(View.GONE);
                    ll_user.setVisibility(View.GONE);
                    mGuildList.clear();
                    mAdapter.notifyDataSetChanged();
                    mUserAdapter.setNewData(new ArrayList<FollowFansBean>());
                }
            }
        });
        // Opens the soft keyboard 200 ms after setup, which in turn brings up the history popup
        // through the keyboard listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(getActivity_(), etSearch);
            }
        }, 200);


    }

    /**
     * Dismisses the popup only if it was created and is currently showing, so it is a no-op before
     * the first keyboard show.
     */
    private void hideSearchPop() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    /**
     * Appends a search word to the stored history unless it is already there; a duplicate leaves
     * both content and order unchanged.
     */
    private void saveSearchKey(String searchKey) {
        String searchKeyList = SharedPreferenceUtil.getString("key_room_search");
        if (!TextUtils.isEmpty(searchKeyList)) {
            List<String> searchKeyList_ = JsonUtil.getBean(searchKeyList, new TypeToken<List<String>>() {
            }.getType());
            boolean exist = false;
            for (int i = 0; i < searchKeyList_.size(); i++) {
                if (searchKeyList_.get(i).equals(searchKey)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                // History is capped at five: with ["a","b","c","d","e"] stored, saving "f" sees
                // size 5 > 4, drops "a" and stores ["b","c","d","e","f"].
                if (searchKeyList_.size() > 4) {//最多保存5个搜索词
                    searchKeyList_.remove(0);
                }
                searchKeyList_.add(searchKey);
                SharedPreferenceUtil.saveString("key_room_search", JsonUtil.getJson(searchKeyList_));
            }

        } else {
            // No stored history yet, so a new one-item list is written.
            List<String> searchKeyList_ = new ArrayList<>();
            searchKeyList_.add(searchKey);
            SharedPreferenceUtil.saveString("key_room_search", JsonUtil.getJson(searchKeyList_));
        }
    }

    @Override
    public void doRegisterSubViews() {
        // Registers the back button view as a sub view of the base activity.
        this.registerSubView((IViewBase) this.find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new VoiceSearchPresenter(this, this));
    }

    /**
     * Presenter callback with the search result; a null room is ignored and any exception while
     * updating views is only printed.
     */
    @Override
    public void refreshData(UserRoom room) {
        if (room != null) {
            try {
                // When both lists are null or empty, the scroll area is hidden and the empty
                // message shown; the old adapter data is left as it was, only hidden.
                if ((room.roomList == null || room.roomList.size() == 0) && (room.userList == null || room.userList.size() == 0)) {
                    netScroll.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                    tv_empty_text.setText("未查询到数据");
                    return;
                } else {
                    netScroll.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                }

                // Room results replace the previous ones in the shared backing list before the
                // adapter is told to redraw.
                mGuildList.clear();
                if (room.roomList != null) mGuildList.addAll(room.roomList);
                mAdapter.notifyDataSetChanged();
                // Each section header is shown only when its own list has at least one entry.
                if (room.roomList != null && room.roomList.size() > 0) {
                    ll_room.setVisibility(View.VISIBLE);
                } else {
                    ll_room.setVisibility(View.GONE);
                }
                if (room.userList != null && room.userList.size() > 0) {
                    ll_user.setVisibility(View.VISIBLE);
                } else {
                    ll_user.setVisibility(View.GONE);
                }
                mUserAdapter.setNewData(room.userList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Presenter callback after a successful follow: marks row i as followed, redraws only that row
     * and posts RefreshFollowFansEvent for other listeners.
     */
    @Override
    public void refreshItem(int i) {
        mUserAdapter.getData().get(i).isFollow = 1;
        mUserAdapter.notifyItemChanged(i);
        EventBus.getDefault().post(new RefreshFollowFansEvent());
    }


    /**
     * Created lazily on the first showSearchPop and then reused for every later showing, together
     * with its flow layout.
     */
    PopupWindow popWindow;
    FlowLayout search_flow_layout;

    /**
     * Reads the stored history, reverses it so the newest word comes first, builds the popup on
     * first use, refills the chips and shows it under view.
     */
    public void showSearchPop(View view) {
        try {
            List<String> searchKeyList_ = null;
            String searchKeyList = SharedPreferenceUtil.getString("key_room_search");
            if (!TextUtils.isEmpty(searchKeyList)) {
                searchKeyList_ = JsonUtil.getBean(searchKeyList, new TypeToken<List<String>>() {
                }.getType());
            } else {
                searchKeyList_ = new ArrayList<>();
            }
            Collections.reverse(searchKeyList_);

            if (popWindow == null) {
                popWindow = new PopupWindow(getActivity_());
                // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values: full width,
                // height fitted to the chips.
                popWindow.setWidth(-1);
                popWindow.setHeight(-2);
                View contentView = getLayoutInflater().inflate(R.layout.popup_room_search, null);
                popWindow.setContentView(contentView);
                popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                //初始化flowLayout的操作
                search_flow_layout = contentView.findViewById(R.id.search_flow_layout);
                ImageView iv_delete_popup = contentView.findViewById(R.id.iv_delete_popup);
                // The clear button works on the list captured at the first showing: it erases the
                // stored history, removes the chips and lets addFlowView draw one blank
                // placeholder.
                final List finalSearchKeyList_ = searchKeyList_;
                iv_delete_popup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferenceUtil.saveString("key_room_search", null);
                        search_flow_layout.removeAllViews();
                        finalSearchKeyList_.clear();
                        addFlowView(finalSearchKeyList_);
                    }
                });
            } else {
                // When the popup is reused, the old chips are removed first so the history is not
                // added twice.
                search_flow_layout.removeAllViews();
            }
            addFlowView(searchKeyList_);

            // Shown below view, shifted 80 pixels to the right, with no gravity flags.
            popWindow.showAsDropDown(view, 80, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one rounded text chip per history word to the flow layout; tapping a chip reruns that
     * search.
     */
    private void addFlowView(final List<String> searchKeyList_) {
        if (searchKeyList_.size() == 0) {
            // An empty history gets a single "" entry, which mutates the caller's list, so the
            // layout shows one transparent placeholder chip that does nothing on tap.
            searchKeyList_.add("");
        }
        for (int i = 0; i < searchKeyList_.size(); i++) {
            TextView buy = new TextView(getActivity_());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    PXUtil.dip2px(30f));
            buy.setText(searchKeyList_.get(i));
            buy.setTextColor(Color.parseColor("#FF444444"));
            buy.setBackgroundResource(TextUtils.isEmpty(searchKeyList_.get(i)) ? R.color.transparent : R.drawable.shape_f6_bg_r15);
            buy.setGravity(Gravity.CENTER);
            buy.setPadding(PXUtil.dip2px(10f), 0, PXUtil.dip2px(10f), 0);
            buy.setLayoutParams(lp);
            search_flow_layout.addView(buy);
            final int finalI = i;
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A real word closes the popup, searches it, puts it in the edit box with the
                    // cursor at its end, then hides the keyboard after 200 ms.
                    if (!TextUtils.isEmpty(searchKeyList_.get(finalI))) {
                        popWindow.dismiss();
                        getPresenter().getIn(searchKeyList_.get(finalI));
                        etSearch.setText(searchKeyList_.get(finalI));
                        etSearch.setSelection(searchKeyList_.get(finalI).length());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtil.hideSoftInput(getActivity_());
                            }
                        }, 200);

                    }
                }
            });
        }
    }
}
