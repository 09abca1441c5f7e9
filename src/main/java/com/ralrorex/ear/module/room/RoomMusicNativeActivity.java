/*
 * Lists audio files found on the device and uploads the one the user picks. On launch and on
 * pull-to-refresh, getNativeMusic reads local music only when both storage permissions are held,
 * filters it by the launch type, and shows either the list or an empty view. uploadMusic sends the
 * file. For type 0, addNativeMusic then registers the uploaded URL with the current room; for
 * other types, the URL goes back to the caller through setResult. The chosen item and its derived
 * name sit in fields between the upload callback and addNativeMusic.
 */
package com.ralrorex.ear.module.room;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.room.adapter.MusicLibraryAdapter;
import com.ralrorex.ear.network.bean.RoomMusicLibraryBean;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.ralrorex.ear.network.bean.user.UploadFileResponse;
import com.ralrorex.ear.tools.LocalMusicUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class RoomMusicNativeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Launch mode from the "type" extra, defaulting to 0. The extension filter applies only when
     * it is 1, and an upload registers with the room only when it is 0, so any other value returns
     * the URL instead.
     */
    int type = 0;
    private MusicLibraryAdapter mAdapterNative;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter's
     * reference stays valid.
     */
    private List<RoomMusicLibraryBean.DataBean.ListBean> mBeanListNative = new ArrayList<>();
    /**
     * Every entry must be granted before the device is read.
     */
    private String[] mPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set by uploadMusic and read later by addNativeMusic, so both fields always hold the values
     * from the most recent upload call.
     */
    RoomMusicLibraryBean.DataBean.ListBean listBean;
    String fileName;
    /**
     * Taken from the first grant result only.
     */
    boolean writePermission;

    /**
     * No extra is sent, so type stays 0 and an upload is registered with the room.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoomMusicNativeActivity.class));
    }

    /**
     * Opens for a result with request code 10000; a successful upload with a non-zero type returns
     * the URL under "picUrl".
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, RoomMusicNativeActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 10000);
    }


    @Override
    public void initToolBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_room_native_music;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
            }
        });
        // Read before the first load, because getNativeMusic filters on it.
        type = getIntent().getIntExtra("type", 0);

        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Load-more is disabled below, so each refresh reloads the whole list from one device
        // read.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.setNoMoreData(false);
            getNativeMusic();
        });
        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mRefreshLayout.setEnableLoadMore(false);

        // Adapter is attached before the first load so notifyDataSetChanged has a target.
        mAdapterNative = new MusicLibraryAdapter(mActivity, mBeanListNative, 1);
        mRvItem.setAdapter(mAdapterNative);
        getNativeMusic();
    }

    private void getNativeMusic() {
        // Closed before reading because the read returns its list directly, leaving no later
        // callback to stop the indicator.
        mRefreshLayout.finishRefresh();
        // Without the permissions nothing changes: the old list and visibility stay, and no
        // request is made from here.
        if (PermissionUtil.haveAllPermissions(this, mPermission)) {
            List<RoomMusicLibraryBean.DataBean.ListBean> list = LocalMusicUtils.getmusic(mActivity);
            // The empty view depends on the raw result, before the null-name and extension filters
            // run.
            if (list != null && list.size() > 0) {
                mBeanListNative.clear();
                if (type == 1) {
                    // type 1 only accepts mp3 and amr files
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getMusicName() != null) {
                            // Lowercased so case does not matter: "/a/Song.MP3" becomes
                            // "/a/song.mp3" and is kept. The check has no dot, so any path ending
                            // in those letters passes.
                            String file = list.get(i).getMusicUrl().toLowerCase();
                            if (file.endsWith("mp3") || file.endsWith("amr")) {
                                mBeanListNative.add(list.get(i));
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        // Items with a null name are dropped in both branches.
                        if (list.get(i).getMusicName() != null) {
                            mBeanListNative.add(list.get(i));
                        }
                    }
                }
                mAdapterNative.notifyDataSetChanged();
                empty.setVisibility(View.GONE);
                mRvItem.setVisibility(View.VISIBLE);
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored, leaving
        // writePermission unchanged.
        if (grantResults.length > 0) {
            writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (writePermission) {
                getNativeMusic();
            } else {
                ToastUtil.show(getString(R.string.room_permission_mic));
            }
        }
    }

    /**
     * Hides the list, then fills and shows the placeholder icon and text.
     */
    private void showEmpty() {
        mRvItem.setVisibility(View.GONE);
        ImageLoad.loadImage(mActivity, R.drawable.default_empty_data, ivEmptyIcon);
        tvEmptyText.setText(getString(R.string.room_music_native_no));
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyActivity() {

    }

    /**
     * Called only after a type 0 upload succeeds. The request body combines cached user data, the
     * room id, the name stored by uploadMusic, the uploaded URL and the stored item's duration,
     * with musicType fixed at 0.
     */
    public void addNativeMusic(UploadFileBean data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("userName", UserCache.userInfo.getNickName());
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("musicName", fileName);
        jsonObject.addProperty("musicUrl", data.getPicUrl());
        jsonObject.addProperty("musicType", 0);
        jsonObject.addProperty("duration", Long.valueOf(listBean.getDuration()));

        HttpUtil.doPost("https://api.example/voiceApi/music/upMusic", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String json) {
                // Both callbacks post to the UI thread to hide the loader shown by uploadMusic and
                // show a toast, whatever thread HttpUtil calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.show(RoomMusicNativeActivity.this.getString(R.string.room_music_up_success));
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * Stores the item first, because the success path reads it later. The loader shown here is
     * hidden by addNativeMusic's callbacks or uploadFileFail; the result path finishes the
     * activity instead.
     */
    public void uploadMusic(RoomMusicLibraryBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
        showLoading();
        String filePath = listBean.getMusicUrl();
        try {
            // The decoded path is used only to get the name; the upload below sends the raw,
            // undecoded path.
            File file = new File(URLDecoder.decode(filePath, "UTF-8"));
            // Keeps the text before the first dot, so "my.song.mp3" gives "my"; a name without a
            // dot is kept whole.
            fileName = file.getName().split("\\.")[0];
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("folder", "header");
            HttpUtil.doUploadFile("https://api.example/manageApi/files/uploadFile", jsonObject.toString(), filePath, new UploadCallback() {
                @Override
                public void onSuccess(String json) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsed on the UI thread; the uploaded URL is read from the
                            // response's data.getPicUrl().
                            UploadFileResponse uploadFileResponse = JsonUtil.getBean(json, UploadFileResponse.class);
                            if (type == 0) {
                                addNativeMusic(uploadFileResponse.data);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("picUrl", uploadFileResponse.data.getPicUrl());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadFileFail(msg);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            uploadFileFail(e.getMessage());
        }
    }

    /**
     * Shared failure path for the upload callback and the catch block.
     */
    private void uploadFileFail(String msg) {
        hideLoading();
        ToastUtil.show(msg);
    }
}
