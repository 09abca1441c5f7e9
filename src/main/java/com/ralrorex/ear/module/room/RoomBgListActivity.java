/*
 * Lets the user pick one room background from a three-column grid and hands its picture URL back
 * to the caller through setResult. The selection is kept only as the URL string mSelected, so it
 * survives page switches: a cell is highlighted whenever its picUrl equals mSelected, whichever
 * page it came from. Loading goes through a second presenter, RoomBgPresenter, whose type field
 * chooses the page, and its results reach mBgView, which replaces mList wholesale. A picked
 * gallery image is copied to the cache, its size is read without decoding the pixels, and it is
 * passed to that same presenter for upload.
 */
package com.ralrorex.ear.module.room;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.RoomBg;
import com.ralrorex.ear.module.room.presenter.RoomBgListPresenter;
import com.ralrorex.ear.module.room.presenter.RoomBgPresenter;
import com.ralrorex.ear.module.room.view.IViewRoomBg;
import com.ralrorex.ear.module.room.view.IViewRoomBgList;
import com.ralrorex.ear.network.bean.UploadFileBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间背景：“系统背景”和“我的背景”两页（RoomBgPresenter 的 type 1、2），点一张选中，“确定”把选中背景的
 * 地址（extra roomBg）交回房间设置；“上传”从相册选一张图片加到我的背景。进入时选中房间当前的背景（RoomBgListPresenter.roomBg）
 */
public class RoomBgListActivity extends BaseNewActivity<RoomBgListPresenter> implements IViewRoomBgList {
    /**
     * Request code for the gallery pick; onActivityResult ignores every other code.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * Separate from the presenter set in doSetPresenter; this one drives both grid pages and the
     * upload.
     */
    private RoomBgPresenter mBgPresenter;
    private final List<RoomBg> mList = new ArrayList<>();
    private QuickListAdapter<RoomBg> mAdapter;
    private TextView tv_system;
    private TextView tv_mine;
    /**
     * Picture URL of the chosen background, seeded from the launch extra and so possibly null or
     * empty, in which case nothing is highlighted until the user taps a cell.
     */
    private String mSelected;

    /**
     * The caller gets the chosen URL back under the same "roomBg" key with RESULT_OK; leaving
     * through the back arrow sets no result.
     */
    public static void start(Activity activity, String roomBg, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RoomBgListActivity.class).putExtra("roomBg", roomBg), requestCode);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_room_bg_list);
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomBgListPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        mSelected = getIntent().getStringExtra("roomBg");
        // mBgView is a field initializer, so it already exists here; the presenter has to be built
        // before the showPage call at the end of this method.
        mBgPresenter = new RoomBgPresenter(this, mBgView);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_system = findViewById(R.id.tv_system);
        tv_mine = findViewById(R.id.tv_mine);
        tv_system.setOnClickListener(v -> showPage(1));
        tv_mine.setOnClickListener(v -> showPage(2));
        findViewById(R.id.tv_upload).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK));
        findViewById(R.id.tv_finish).setOnClickListener(v -> {
            if (TextUtils.isEmpty(mSelected)) {
                ToastUtil.show(getString(R.string.room_bg_choose));
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("roomBg", mSelected));
            finish();
        });
        RecyclerView rv_item = findViewById(R.id.rv_item);
        rv_item.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new QuickListAdapter<RoomBg>(this, mList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_room_bg;
            }

            @Override
            public void doInitCustomerViews(VH viewHolder) {
            }

            @Override
            public void bind(VH viewHolder, List<RoomBg> list, int position) {
                RoomBg bg = list.get(position);
                ImageLoad.loadImage(activity, bg.picUrl, (ImageView) viewHolder.getView(R.id.iv_bg));
                viewHolder.setText(R.id.tv_name, bg.name);
                // Matching is by URL, so the same picture on both pages shows as selected on each;
                // a null picUrl never matches.
                viewHolder.itemView.setSelected(bg.picUrl != null && bg.picUrl.equals(mSelected));
            }
        };
        mAdapter.setOnItemClickListener((view, position, data) -> {
            // A full refresh is used because the position of the previously highlighted cell is
            // not tracked.
            mSelected = ((RoomBg) data).picUrl;
            mAdapter.notifyDataSetChanged();
        });
        rv_item.setAdapter(mAdapter);
        showPage(1);
    }

    private void showPage(int type) {
        // Set before getData so that the request is for the page just chosen.
        mBgPresenter.type = type;
        tv_system.setSelected(type == 1);
        tv_mine.setSelected(type == 2);
        mBgPresenter.getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content Uri end here without any message.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = copyToCache(data.getData());
        if (path == null) {
            ToastUtil.show(getString(R.string.room_set_image_fail));
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled and no bitmap is allocated; if the file cannot be
        // decoded they stay at -1 and are uploaded that way.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 上传后 RoomBgPresenter 把图片加到我的背景并按当前页刷新，所以先切到我的背景
        showPage(2);
        mBgPresenter.uploadFile(null, options.outWidth, options.outHeight, path, "room");
    }

    /**
     * 选中的图片复制到缓存目录，上传要用文件路径
     */
    private String copyToCache(Uri uri) {
        // The timestamp keeps successive picks from overwriting each other; the name ends in .jpg
        // whatever the source format.
        File file = new File(getCacheDir(), "room_bg_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null; by then the empty output file has already been
            // created.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 背景列表的界面（RoomBgPresenter 的 View）
     */
    private final IViewRoomBg mBgView = new IViewRoomBg() {
        @Override
        public AppCompatActivity getActivity_() {
            return RoomBgListActivity.this;
        }

        @Override
        public void showProgress() {
            RoomBgListActivity.this.showProgress();
        }

        @Override
        public void hideProgress() {
            RoomBgListActivity.this.hideProgress();
        }

        @Override
        public void setData(List<RoomBg> list) {
            // A null list empties the grid instead of leaving the previous page's items.
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * RoomBgPresenter 上传成功后自己登记并刷新列表，不经过这里
         */
        @Override
        public void uploadFileSuccess(UploadFileBean fileBean) {
        }

        @Override
        public void uploadFileFail(String msg) {
            // Upload errors are shown as the presenter's own message text.
            ToastUtil.show(msg);
        }
    };
}
