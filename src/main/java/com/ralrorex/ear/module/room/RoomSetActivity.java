/*
 * Edits the current room's settings. The screen loads the room info and fills the form in
 * refreshUI, keeps each toggle as the selected state of its icon, and sends the whole form as one
 * JSON string in save. A cover image is picked from the system, copied to the cache directory and
 * uploaded; the returned URL is held in mCoverUrl and reaches the server only on the next save.
 * The background URL comes back from RoomBgListActivity instead. The theme choice lives in
 * ThemeAdapter.mThemeId, and the theme list arrives separately through updateRoomTheme.
 */
package com.ralrorex.ear.module.room;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.RoomBgView;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.room.adapter.ThemeAdapter;
import com.ralrorex.ear.module.room.presenter.RoomSetPresenter;
import com.ralrorex.ear.module.room.view.IViewRoomSet;
import com.ralrorex.ear.network.bean.RoomInfoBean;
import com.ralrorex.ear.network.bean.RoomThemeBean;
import com.ralrorex.ear.network.bean.UploadFileBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间设置：名称、密码、主题、封面、背景（背景列表里选）、隐藏房间、公屏抽奖消息，电台房还有话题和开播时段；
 * 进入管理员和黑名单
 */
public class RoomSetActivity extends BaseNewActivity<RoomSetPresenter> implements IViewRoomSet {

    /**
     * These request codes are also passed to the upload and come back as coverSelectType in
     * uploadFileSuccess, which uses them to tell cover from background.
     */
    private static final int REQUEST_COVER = 1;
    private static final int REQUEST_BACKGROUND = 2;

    TextView mTvFinish;
    ImageView mIvCover;
    CardView mCardViewCover;
    RoomBgView mIvBackground;
    CardView mCardViewBackground;
    EditText mEtRoomName;
    RecyclerView mRvTheme;
    EditText mEtRoomPassword;
    ImageView mIvOpen;
    RelativeLayout mRlSetManager;
    RelativeLayout rl_screen;
    RelativeLayout mRlSetBlackList;
    ImageView iv_hide;
    ImageView iv_hide_screen;
    LinearLayout ll_duration;
    LinearLayout ll_topic;
    EditText et_room_topic;
    TextView tv_start_time;
    TextView tv_end_time;

    private ThemeAdapter mThemeAdapter;
    /**
     * Owned by this activity and handed to ThemeAdapter as its backing list, so updateRoomTheme
     * edits it in place and then notifies.
     */
    private final List<RoomThemeBean.DataBean> mRoomTheme = new ArrayList<>();
    /**
     * Both URLs are set by refreshUI, by an upload or by the background picker, and save sends
     * them exactly as they stand.
     */
    private String mCoverUrl;
    private String mBackgroundUrl;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoomSetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter 的 onCreate 读到用户 id 之后再取房间信息
        getPresenter().fetchRoomInfo();
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_room_set);
        ButterKnife.bind(this);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomSetPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        // The adapter is built on the shared list before any theme has arrived, so it starts
        // empty.
        mThemeAdapter = new ThemeAdapter(this, mRoomTheme);
        mRvTheme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTheme.setAdapter(mThemeAdapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
                save();
                break;
            case R.id.id_cover:
                pickImage(REQUEST_COVER);
                break;
            case R.id.id_background:
                // Passes the current background URL along; the chosen one returns in
                // onActivityResult under REQUEST_BACKGROUND.
                RoomBgListActivity.start(this, mBackgroundUrl, REQUEST_BACKGROUND);
                break;
            case R.id.rl_set_manager:
                RoomManagerActivity.start(this);
                break;
            case R.id.rl_set_black_list:
                RoomBlackActivity.start(this);
                break;
            case R.id.iv_open:
                // The lock icon's selected state is the lock flag itself. The password field is
                // visible only while that flag is set.
                mIvOpen.setSelected(!mIvOpen.isSelected());
                mEtRoomPassword.setVisibility(mIvOpen.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.iv_hide:
                // Like the lock, these toggles exist only as selected state, which save turns into
                // 1 or 0.
                iv_hide.setSelected(!iv_hide.isSelected());
                break;
            case R.id.iv_hide_screen:
                iv_hide_screen.setSelected(!iv_hide_screen.isSelected());
                break;
            case R.id.tv_start_time:
                pickTime(tv_start_time);
                break;
            case R.id.tv_end_time:
                pickTime(tv_end_time);
                break;
            default:
                break;
        }
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The picked image returns to onActivityResult with this request code.
        startActivityForResult(intent, requestCode);
    }

    private void pickTime(TextView target) {
        // The dialog uses a 24-hour clock and always opens at 00:00, not at the current text.
        // Picking 9:05 writes "09:05".
        new TimePickerDialog(this, (view, hourOfDay, minute) ->
                target.setText(String.format("%02d:%02d", hourOfDay, minute)), 0, 0, true).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The background list returns a URL under "roomBg", so no upload is needed. The return
        // keeps the image-upload path below from running.
        if (requestCode == REQUEST_BACKGROUND && resultCode == RESULT_OK && data != null) {
            // 背景从背景列表选
            mBackgroundUrl = data.getStringExtra("roomBg");
            mIvBackground.setViewData(mBackgroundUrl);
            return;
        }
        // A cancelled pick, or a result without a content URI, stops here.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = copyToCache(data.getData());
        // A null path means the copy failed, so nothing is uploaded.
        if (path == null) {
            ToastUtil.show(getString(R.string.room_set_image_fail));
            return;
        }
        // This progress indicator is hidden again in uploadFileSuccess.
        showProgress();
        // requestCode travels with the upload and comes back as coverSelectType.
        getPresenter().uploadFile(path, "room", requestCode);
    }

    /**
     * 选中的图片复制到缓存目录，上传要用文件路径
     */
    private String copyToCache(Uri uri) {
        // The timestamp in the name gives each pick its own file, so an earlier copy is never
        // overwritten.
        File file = new File(getCacheDir(), "room_set_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes both streams on every path, including the early null return
        // and exceptions.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void save() {
        // The checks run in order and stop at the first failure. They test for an empty name, then
        // a name longer than 12 characters after trimming (a 13-character name is refused), then a
        // missing password while the room is locked.
        String name = mEtRoomName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(getString(R.string.room_set_room_name));
            return;
        }
        if (name.length() > 12) {
            ToastUtil.show(getString(R.string.room_set_room_name_12));
            return;
        }
        String pwd = mEtRoomPassword.getText().toString().trim();
        if (mIvOpen.isSelected() && TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getString(R.string.room_set_pwd_empty));
            return;
        }
        // Every field is sent on each save. This includes topic and the time range, even when
        // those rows are hidden for other room types.
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        object.addProperty("roomName", name);
        object.addProperty("isLock", mIvOpen.isSelected() ? 1 : 0);
        // An unlocked room always sends an empty password, whatever text is left in the field.
        object.addProperty("roomPwd", mIvOpen.isSelected() ? pwd : "");
        object.addProperty("typeId", mThemeAdapter.mThemeId);
        object.addProperty("roomCover", mCoverUrl);
        object.addProperty("roomBg", mBackgroundUrl);
        object.addProperty("isHide", iv_hide.isSelected() ? 1 : 0);
        object.addProperty("drawScreenStatus", iv_hide_screen.isSelected() ? 1 : 0);
        object.addProperty("topic", et_room_topic.getText().toString().trim());
        object.addProperty("startTime", tv_start_time.getText().toString());
        object.addProperty("endTime", tv_end_time.getText().toString());
        showProgress();
        getPresenter().roomSet(object.toString());
    }

    @Override
    public void refreshUI(RoomInfoBean bean) {
        // A null bean leaves the form unchanged.
        if (bean == null) {
            return;
        }
        mEtRoomName.setText(bean.getRoomName());
        mIvOpen.setSelected(bean.getIsLock() == 1);
        // The password field follows the loaded lock flag, matching the iv_open toggle.
        mEtRoomPassword.setVisibility(bean.getIsLock() == 1 ? View.VISIBLE : View.GONE);
        mEtRoomPassword.setText(bean.getRoomPwd());
        mCoverUrl = bean.getRoomCover();
        ImageLoad.loadImage(this, mCoverUrl, mIvCover);
        mBackgroundUrl = bean.getRoomBg();
        mIvBackground.setViewData(mBackgroundUrl);
        // The selection is set on the adapter and redrawn. If the theme list has not arrived yet,
        // the highlight appears once updateRoomTheme notifies.
        mThemeAdapter.mThemeId = bean.getTypeId();
        mThemeAdapter.notifyDataSetChanged();
        iv_hide.setSelected(bean.getIsHide() == 1);
        iv_hide_screen.setSelected(bean.getDrawScreenStatus() == 1);
        // Only room type 41 shows the topic and time-range rows. Other types hide them, but their
        // values are still filled in and sent on save.
        boolean fm = bean.getRoomType() == 41;
        ll_topic.setVisibility(fm ? View.VISIBLE : View.GONE);
        ll_duration.setVisibility(fm ? View.VISIBLE : View.GONE);
        et_room_topic.setText(bean.getTopic());
        tv_start_time.setText(bean.getStartTime());
        tv_end_time.setText(bean.getEndTime());
    }

    @Override
    public void uploadFileSuccess(UploadFileBean fileBean, int coverSelectType) {
        hideProgress();
        // The progress indicator is hidden before the null check, so an empty response never
        // leaves it showing.
        if (fileBean == null) {
            return;
        }
        // Any code other than REQUEST_COVER goes to the background branch.
        if (coverSelectType == REQUEST_COVER) {
            mCoverUrl = fileBean.getPicUrl();
            ImageLoad.loadImage(this, mCoverUrl, mIvCover);
        } else {
            mBackgroundUrl = fileBean.getPicUrl();
            mIvBackground.setViewData(mBackgroundUrl);
        }
    }

    @Override
    public void updateRoomTheme(List<RoomThemeBean.DataBean> themeList) {
        // Replaces the list contents in place; a null list leaves the themes empty.
        mRoomTheme.clear();
        if (themeList != null) {
            mRoomTheme.addAll(themeList);
        }
        mThemeAdapter.notifyDataSetChanged();
    }
}
