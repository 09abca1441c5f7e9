/*
 * Lists songs from the music library with name, singer and uploader, in one of two modes picked by
 * type at construction. With type 1 each row shows a duration and an upload button. Any other
 * type, including the default 0 from the two-argument constructor, shows an add button for songs
 * not yet added. Tapping add marks the song in the caller's list and hands a write request to the
 * registered callback. Tapping upload calls the hosting RoomMusicNativeActivity.
 */
package com.ralrorex.ear.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomMusicNativeActivity;
import com.ralrorex.ear.network.bean.RoomAddOrDeleteMusicWriteBean;
import com.ralrorex.ear.network.bean.RoomMusicLibraryBean;

import java.util.List;

public class MusicLibraryAdapter extends RecyclerView.Adapter<MusicLibraryAdapter.MusicLibraryViewHolder> {
    private List<RoomMusicLibraryBean.DataBean.ListBean> mBeanList;
    private Context mContext;
    /**
     * A value of 1 selects the upload layout; every other value selects the add layout.
     */
    private int type;
    /**
     * May be null, in which case the add click only updates the row and the list.
     */
    public MusicLibraryAdapterCallBack mManageCallBack;

    public void setMusicLibraryAdapterCallBack(MusicLibraryAdapterCallBack callBack){
        mManageCallBack = callBack;
    }

    public MusicLibraryAdapter(Context context, List<RoomMusicLibraryBean.DataBean.ListBean> list) {
        this.mBeanList = list;
        this.mContext = context;
    }

    public MusicLibraryAdapter(Context context, List<RoomMusicLibraryBean.DataBean.ListBean> list, int type) {
        this.mBeanList =list;
        this.mContext = context;
        this.type = type;
    }

    @NonNull
    @Override
    public MusicLibraryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MusicLibraryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_music_library, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(@NonNull MusicLibraryViewHolder viewHolder, int position) {
        viewHolder.mTvSongName.setText(mBeanList.get(position).getMusicName());
        viewHolder.mTvSinger.setText(mBeanList.get(position).getMusicSinger());
        // The uploader's name is shown after a fixed label prefix.
        viewHolder.mTvUploader.setText("上传：" + mBeanList.get(position).getUserName());
        if (type == 1){
            viewHolder.ll_detail.setVisibility(View.GONE);
            viewHolder.mIvAdd.setVisibility(View.GONE);
            viewHolder.iv_upload.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(mBeanList.get(position).getDurationTime());

        }else {
            // In add mode, a null uploader name hides the detail line but keeps its space.
            if (mBeanList.get(position).getUserName() == null){
                viewHolder.ll_detail.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.ll_detail.setVisibility(View.VISIBLE);
            }
            // The isAdd check just below overrides this VISIBLE; only isAdd == 0 keeps the button.
            viewHolder.mIvAdd.setVisibility(View.VISIBLE);
            viewHolder.iv_upload.setVisibility(View.GONE);
            viewHolder.tv_time.setVisibility(View.GONE);
            if (mBeanList.get(position).getIsAdd()==0){
                viewHolder.mIvAdd.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mIvAdd.setVisibility(View.GONE);
            }
        }
        viewHolder.mIvAdd.setOnClickListener(v->{
            viewHolder.mIvAdd.setVisibility(View.GONE);
            // Setting isAdd to 1 in the list keeps the button hidden on later binds of this row,
            // even when no callback is set.
            mBeanList.get(position).setIsAdd(1);
            if(mManageCallBack!=null){
                RoomAddOrDeleteMusicWriteBean bean = new RoomAddOrDeleteMusicWriteBean();
                // The user id is sent as text, and the room id is read from NewRoomManager at tap
                // time.
                bean.setUserId(""+ UserCache.userId);
                bean.setMusicId(mBeanList.get(position).getMusicId());
                bean.setRoomId(NewRoomManager.getInstance().getRoomId());
                mManageCallBack.roomAddOrDeleteMusic(bean);
            }

        });
        // The cast requires the adapter's Context to be a RoomMusicNativeActivity; any other
        // Context throws ClassCastException on tap. Both listeners are attached in every mode, but
        // the hidden button in each mode is GONE, so only one can be tapped.
        viewHolder.iv_upload.setOnClickListener(v->{
            ((RoomMusicNativeActivity)mContext).uploadMusic(mBeanList.get(position));

        });
    }
    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }
    class MusicLibraryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_song_name)
        TextView mTvSongName;
        @BindView(R.id.tv_singer)
        TextView mTvSinger;
        @BindView(R.id.tv_uploader)
        TextView mTvUploader;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_add)
        ImageView mIvAdd;
        @BindView(R.id.iv_upload)
        ImageView iv_upload;
        @BindView(R.id.ll_detail)
        LinearLayout ll_detail;
        MusicLibraryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the write request built when the add button is tapped.
     */
    public interface MusicLibraryAdapterCallBack{
        void roomAddOrDeleteMusic(RoomAddOrDeleteMusicWriteBean writeBean);
    }
}
