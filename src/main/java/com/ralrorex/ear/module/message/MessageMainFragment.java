/*
 * Hosts two tabs, messages and contacts, and a more button whose popup offers group chat, adding a
 * friend and scanning a code. doInitViews registers the fragment on the default EventBus and hands
 * the tab titles and fragments to the tab layout, which shows them in fr_content_message_main;
 * onDestroy unregisters it. A SwitchMessageEvent selects a tab and, when it carries a sub-tab,
 * reposts that as a SwitchFriendEvent shortly after. On API 23 and above, scanning starts only if
 * storage and camera permissions are both already granted.
 */
package com.ralrorex.ear.module.message;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.event.SwitchFriendEvent;
import com.ralrorex.ear.event.SwitchMessageEvent;
import com.ralrorex.ear.module.room.TabEntity;
import com.ralrorex.ear.module.voice.AddressBookActivity;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.MessagePopup;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageMainFragment extends BaseNewFragment {
    @BindView(R.id.tab_layout_message_main)
    CommonTabLayout mTabLayout;

    /**
     * Assigned in doInitViews, so it is null until the views have been initialised.
     */
    public MessageFragment mMessageFragment;

    //判断是否开启相册及相机权限
    private static String[] mPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private static final int REQUEST_PERMISSION = 1;

    public MessageMainFragment() {
        // Required empty public constructor
    }

    public static MessageMainFragment newInstance() {
        MessageMainFragment fragment = new MessageMainFragment();
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doInitViews() {
        // Events reach this fragment only between this registration and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(getString(R.string.message)));
        tabs.add(new TabEntity(getString(R.string.user_info_friend)));

        ArrayList<Fragment> fragments = new ArrayList<>();
        mMessageFragment = new MessageFragment();
        AddressMainFragment contactsFragment = AddressMainFragment.newInstance();
        fragments.add(mMessageFragment);
        fragments.add(contactsFragment);

        // Tab i shows fragments.get(i): 0 is messages and 1 is contacts, so both lists must keep
        // the same length and order.
        mTabLayout.setTabData(tabs, getActivity_(), R.id.fr_content_message_main, fragments);
    }

    @OnClick({R.id.iv_more_message_main})
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_more_message_main) {
            // Rapid repeat taps and a fragment no longer attached to an activity both return
            // before any popup is built.
            if (!StringUtils.isNotFastClick() || getActivity() == null) {
                return;
            }

            MessagePopup popup = new MessagePopup(getActivity());

            BasePopupView popupView = new XPopup.Builder(getActivity())
                    .atView(view)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Right)
                    .asCustom(popup)
                    .show();

            // The listener is set after show(); each handler dismisses popupView before it opens
            // the next screen.
            popup.setListener(new MessagePopup.onListener() {
                @Override
                public void onClickGroupChat() {
                    if (!StringUtils.isNotFastClick()) {
                        return;
                    }

                    popupView.dismiss();
                    AddressBookActivity.start(getActivity(), 1, true);
                }

                @Override
                public void onClickAddFriend() {
                    if (!StringUtils.isNotFastClick()) {
                        return;
                    }

                    popupView.dismiss();
                    AddFriendActivity.start(getActivity());
                }

                @Override
                public void onClickScanCode() {
                    if (getActivity() == null) {
                        return;
                    }

                    if (!StringUtils.isNotFastClick()) {
                        return;
                    }

                    popupView.dismiss();
                    //判断系统权限
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkReadStoragePermission = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
                        int checkCameraPermission = ContextCompat.checkSelfPermission(getActivity(), mPermission[1]);

                        if (checkReadStoragePermission == PackageManager.PERMISSION_DENIED
                                || checkCameraPermission == PackageManager.PERMISSION_DENIED) {
                            ToastUtil.show(getString(R.string.room_permission_mic));
                        } else {
                            ZXingActivity.start(getActivity());
                        }
                    } else {
                        ZXingActivity.start(getActivity());
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchMessageEvent(SwitchMessageEvent event) {
        // event.tag is the tab index from doInitViews: 0 messages, 1 contacts.
        mTabLayout.setCurrentTab(event.tag);

        // A subTag of -1 means no sub-tab; any other value is reposted 200 ms later on the main
        // thread, since the no-argument Handler uses the looper of this main-thread subscriber.
        if (event.subTag != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new SwitchFriendEvent(event.subTag));
                }
            }, 200);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
