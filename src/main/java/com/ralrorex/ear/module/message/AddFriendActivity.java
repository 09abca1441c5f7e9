/*
 * Screen for finding and adding friends. On start it reads the login token and user id from shared
 * preferences, asks the presenter for the user's own profile (shown as an ID and used by the QR
 * popup), and requests storage and camera permission. A search by keyboard action or by the search
 * icon sends the trimmed text to the presenter. The result opens a reused popup whose click either
 * opens that user's profile or sends an add-friend request. The presenter answers through the
 * success and fail callbacks, and each of them first hides the loading indicator.
 */
package com.ralrorex.ear.module.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.message.contract.AddFriendContract;
import com.ralrorex.ear.module.message.presenter.AddFriendPresenter;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.voice.AddressBookActivity;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.StrangerBean;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.QRCodePopup;
import com.ralrorex.ear.view.popup.ScanCodeResultPopup;

public class AddFriendActivity extends BaseActivity implements AddFriendContract.View {
    /**
     * Request code that onRequestPermissionsResult matches to recognise this screen's permission
     * prompt.
     */
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Created on the first search result and then reused for later searches; addFriendSuccess
     * dismisses it.
     */
    private ScanCodeResultPopup mResultPopup;

    /**
     * Order matters: index 0 is storage and index 1 is camera, and both the checks and
     * grantResults are read by position.
     */
    private static String[] mPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_id)
    TextView mTvId;

    private AddFriendPresenter mPresenter;
    private String mToken;
    private String mUserId;
    /**
     * Stays null until personCenterSuccess, so a QR code tap does nothing before the profile has
     * loaded.
     */
    private PersonCenterBean mPersonCenterBean;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddFriendActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void initToolBar() {
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    @Override
    public void initPresenter() {
        mPresenter = new AddFriendPresenter(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both values are passed to every presenter call this screen makes.
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");

        // The profile request is sent before the permission prompt, and its answer arrives in
        // personCenterSuccess or personCenterFail.
        mPresenter.personCenter(mToken, mUserId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
            int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), mPermission[1]);
            // Both permissions are asked for again if either one is denied; the outcome is handled
            // in onRequestPermissionsResult.
            if (storagePermission == PackageManager.PERMISSION_DENIED || cameraPermission == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(mActivity, mPermission, REQUEST_PERMISSION);
            }
        }

        // Runs the same search as the search icon; returning false lets the keyboard's default
        // action still run.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // Searching for one's own id does nothing, with no message.
                    if (!mUserId.equals(content)) {
                        if (mPresenter != null) {
                            KeyboardUtil.hideSoftInput(mActivity);
                            mPresenter.getStranger(mToken, mUserId, content);
                        }
                    }
                }
                return false;
            }
        });
    }


    @OnClick({R.id.tv_commend_friend, R.id.ll_scan, R.id.ll_QR_code, R.id.iv_back, R.id.tv_address_book, R.id.iv_action_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // isNotFastClick drops a tap that follows the previous one too quickly, so a
                // double tap cannot finish or open a screen twice.
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
                break;
            case R.id.ll_scan:
                if (StringUtils.isNotFastClick()) {
                    // The scanner opens only when both permissions are held; otherwise a toast is
                    // shown and the permissions are not asked for again here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int storagePermission = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
                        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), mPermission[1]);
                        if (storagePermission == PackageManager.PERMISSION_DENIED || cameraPermission == PackageManager.PERMISSION_DENIED) {
                            showToast(getString(R.string.voice_recorder_permission));
                            return;
                        }
                    }
                    ZXingActivity.start(mActivity);
                }
                break;
            case R.id.ll_QR_code:
                // Needs the profile from personCenterSuccess, because the popup draws its QR code
                // from that bean.
                if (mPersonCenterBean != null && StringUtils.isNotFastClick()) {
                    new QRCodePopup(mActivity, mPersonCenterBean).showPopupWindow();
                }
                break;
            case R.id.tv_commend_friend:
                if (StringUtils.isNotFastClick()) {
                    CommendFriendActivity.start(mActivity);
                }
                break;
            case R.id.tv_address_book:
                if (StringUtils.isNotFastClick()) {
                    AddressBookActivity.start(getActivity(), true);
                }
                break;
            case R.id.iv_action_search:
                // Same rules as the keyboard action: empty text and one's own id are ignored.
                String content = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (!mUserId.equals(content)) {
                        if (mPresenter != null) {
                            KeyboardUtil.hideSoftInput(mActivity);
                            mPresenter.getStranger(mToken, mUserId, content);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // The length checks keep an empty or short grantResults from throwing; for example
                // {GRANTED, DENIED} makes isCameraDenied true and shows the toast.
                boolean isWriteDenied = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED;
                boolean isCameraDenied = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED;
                if (isWriteDenied || isCameraDenied) {
                    showToast(getString(R.string.voice_recorder_permission));
                }
                break;
            }
        }
    }

    @Override
    public void onDestroyActivity() {
        // With the presenter nulled, any later listener or popup click skips its request through
        // the null checks.
        mPresenter = null;
    }


    @Override
    public void personCenterSuccess(PersonCenterBean bean) {
        hideLoading();
        // The view can already be unbound when a late response arrives; in that case the bean is
        // not stored either.
        if (mTvId == null) {
            return;
        }
        mPersonCenterBean = bean;
        // For userId 123 the label becomes the "mine" string followed by "ID：123".
        mTvId.setText(getString(R.string.mine) + "ID：" + bean.getUserId());
    }

    @Override
    public void personCenterFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void getStrangerListSuccess(StrangerBean bean) {
        hideLoading();

        // 0 means not yet a friend; any other value is treated as a friend.
        int isFriend = bean.getIsFriend();
        if (mResultPopup == null) {
            mResultPopup = new ScanCodeResultPopup(mActivity);
        }
        if (isFriend == 0) {
            mResultPopup.setData(bean, false);
        } else {
            mResultPopup.setData(bean, true);
        }
        mResultPopup.showPopupWindow();

        // The listener is set again on every result so that it captures the bean from the latest
        // search.
        mResultPopup.setListener(new ScanCodeResultPopup.onListener() {
            @Override
            public void onClick(boolean isFriend) {
                if (!StringUtils.isNotFastClick()) return;

                if (isFriend) {
                    UserInfoActivity.start(mActivity,String.valueOf(bean.getUserId()));
                } else {
                    if (mPresenter != null) {
                        AddFriendWriteBean addFriendWriteBean = new AddFriendWriteBean();
                        addFriendWriteBean.setFriendId(String.valueOf(bean.getUserId()));
                        addFriendWriteBean.setUserId(mUserId);
                        // The type is always 1 for requests sent from this screen.
                        addFriendWriteBean.setType(1);
                        mPresenter.addFriend(mToken, addFriendWriteBean);
                    }
                }
            }
        });
    }

    @Override
    public void getStrangerListFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void addFriendSuccess() {
        hideLoading();
        showToast(getString(R.string.success));
        // Safe to dereference here, because addFriend is only reached from the popup's listener.
        mResultPopup.dismiss();
    }

    @Override
    public void addFriendFail(String msg) {
        hideLoading();
        showToast(msg);
    }
}
