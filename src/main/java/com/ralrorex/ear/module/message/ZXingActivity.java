/*
 * Lets the user pick an image with ACTION_GET_CONTENT, reads a QR code from it with ZXing, and
 * turns the decrypted payload into a user id. Control then splits on that id. The user's own id
 * goes to personCenter, whose success opens UserInfoActivity and closes this screen. Any other id
 * goes to getStranger, whose result is shown in ScanCodeResultPopup, from which the user either
 * opens the profile or sends a friend request through addFriend. mToken and mUserId are read once
 * in initData and reused for every request.
 */
package com.ralrorex.ear.module.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.module.tools.network.AESEncoder;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.message.contract.ZXingContract;
import com.ralrorex.ear.module.message.presenter.ZXingPresenter;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.StrangerBean;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.ScanCodeResultPopup;

import java.io.InputStream;

/**
 * 扫一扫：从相册选一张二维码图片识别。二维码内容是加密的 {"userId":…}（见 QRCodePopup）：
 * 是自己就打开自己的主页，否则查出这个用户，弹出结果（查看资料或加为好友）。
 */
public class ZXingActivity extends BaseActivity implements ZXingContract.View {
    private static final int ALBUM_REQUEST_CODE = 101;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_result)
    TextView mTvResult;

    private ZXingPresenter mPresenter;
    /**
     * Created on the first stranger result and reused for later scans. addFriendSuccess dismisses
     * it.
     */
    private ScanCodeResultPopup mResultPopup;
    private String mToken;
    private String mUserId;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ZXingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_zxing;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new ZXingPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToken = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN);
        mUserId = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID);
    }

    @OnClick({R.id.iv_back, R.id.tv_album})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_album:
                // isNotFastClick keeps a double tap from opening the picker twice.
                if (StringUtils.isNotFastClick()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri are ignored. A failed
        // decode still passes null on to onScanResult.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            onScanResult(decode(data.getData()));
        }
    }

    /**
     * 识别图片里的二维码，识别不出返回 null
     */
    private String decode(Uri uri) {
        // try-with-resources closes the stream. Any failure, including an unreadable image or no
        // QR code found by the reader, is caught and returned as null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Pixels are packed row by row with stride equal to width, as RGBLuminanceSource
            // expects. A 1000×800 image needs 800,000 ints, about 3.2 MB.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // HybridBinarizer thresholds luminance to black and white using local blocks, which
            // copes with uneven lighting in photos.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 二维码内容：解密得到 {"userId":…}
     */
    void onScanResult(String text) {
        String userId = null;
        try {
            // Any decryption, parsing or missing-key failure leaves userId null, so control falls
            // through to the failure message below.
            JsonObject json = JsonParser.parseString(AESEncoder.decryptArgs(text)).getAsJsonObject();
            userId = json.get("userId").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(userId)) {
            mTvResult.setText(getString(R.string.zxing_fail));
            return;
        }
        // Clears an earlier failure message before the lookup starts.
        mTvResult.setText("");
        showLoading();
        // Comparing with the logged-in id chooses the request: the user's own code loads their own
        // profile, and any other code loads that user's stranger record.
        if (userId.equals(mUserId)) {
            mPresenter.personCenter(mToken, userId);
        } else {
            mPresenter.getStranger(mToken, mUserId, userId);
        }
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    @Override
    public void personCenterSuccess(PersonCenterBean personCenterBean, String userId) {
        hideLoading();
        UserInfoActivity.start(mActivity, userId);
        finish();
    }

    @Override
    public void personCenterFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void getStrangerListSuccess(StrangerBean bean) {
        hideLoading();
        if (mResultPopup == null) {
            mResultPopup = new ScanCodeResultPopup(mActivity);
        }
        mResultPopup.setData(bean, bean.getIsFriend() != 0);
        // The listener is replaced on every result, so it always captures the latest bean.
        mResultPopup.setListener(isFriend -> {
            // Returns early on a rapid repeat tap, so one press sends at most one friend request.
            if (!StringUtils.isNotFastClick()) return;
            if (isFriend) {
                UserInfoActivity.start(mActivity, String.valueOf(bean.getUserId()));
            } else if (mPresenter != null) {
                AddFriendWriteBean addFriendWriteBean = new AddFriendWriteBean();
                addFriendWriteBean.setFriendId(String.valueOf(bean.getUserId()));
                addFriendWriteBean.setUserId(mUserId);
                addFriendWriteBean.setType(1);
                mPresenter.addFriend(mToken, addFriendWriteBean);
            }
        });
        mResultPopup.showPopupWindow();
    }

    @Override
    public void getStrangerListFail(String msg) {
        // Posts to the UI thread before hiding the loading view and showing the toast.
        runOnUiThread(() -> {
            hideLoading();
            showToast(msg);
        });
    }

    @Override
    public void addFriendSuccess() {
        hideLoading();
        showToast(getString(R.string.message_add_friend_success));
        if (mResultPopup != null) {
            mResultPopup.dismiss();
        }
    }

    @Override
    public void addFriendFail(String msg) {
        // Same UI-thread hop as the stranger failure, here after a friend request fails.
        runOnUiThread(() -> {
            hideLoading();
            showToast(msg);
        });
    }
}
