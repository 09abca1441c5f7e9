/*
 * Feeds a RecyclerView of voice rooms from a list of RoomListBean entries held by reference. A
 * full bind loads the circular cover, an optional label image, the room name, heart word,
 * nickname, age and a sex icon, and makes a tap on the row enter that room through RoomInManager.
 * A bind with a payload skips all of this and only stops or starts an animated GIF cover,
 * depending on stopAnimation.
 */
package com.ralrorex.ear.module.game.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.util.List;

/**
 * 描述: 首页语音房Adapter
 */
public class HomeVoiceRoomListAdapter extends RecyclerView.Adapter<HomeVoiceRoomListAdapter.VoiceRoomListViewHolder> {
  private static final String TAG = "HomeVoiceRoomListAdapter";

  /**
   * Used for inflating rows, loading images and getting the RoomInManager instance.
   */
  private Activity mContext;

  /**
   * Read only by the payload bind: true stops a GIF cover and false starts it.
   */
  public boolean stopAnimation = false;

  private List<RoomListBean.DataBean.ListBean> mBeanList;

  public HomeVoiceRoomListAdapter(Activity context, List<RoomListBean.DataBean.ListBean> roomListBeanList) {
    mContext = context;
    mBeanList = roomListBeanList;
  }

  /**
   * An empty payload list hands off to the base implementation, which calls the two-argument full
   * bind; exceptions from either path are printed and swallowed.
   */
  @Override
  public void onBindViewHolder(@NonNull VoiceRoomListViewHolder holder, int position, @NonNull List<Object> payloads) {
    try {
      if (payloads.isEmpty()) {
        super.onBindViewHolder(holder, position, payloads);
      } else {
        if (stopAnimation) {
          if (holder.mIvCover != null && holder.mIvCover.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) holder.mIvCover.getDrawable()).stop();
          }
        } else {
          if (holder.mIvCover != null && holder.mIvCover.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) holder.mIvCover.getDrawable()).start();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @NonNull
  @Override
  public VoiceRoomListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    // attachToRoot is false because the RecyclerView adds the item view itself.
    return new VoiceRoomListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_home_list, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull VoiceRoomListViewHolder holder, @SuppressLint("RecyclerView") int position) {
    String imgUrl;
    // On an emulator the thumbnail URL is passed through ChangeImgUrlRule with "200"; on a device
    // it is used as is.
    if (DeviceUtil.isEmulator()) {
      imgUrl = ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getThumbIconUrl(), "200");
    } else {
      imgUrl = mBeanList.get(position).getThumbIconUrl();
    }
    ImageLoad.loadImageCircle(mContext, imgUrl, holder.mIvCover);
    // Without a label URL, ivTheme is cleared of any image from a previous binding of this holder.
    if (!TextUtils.isEmpty(mBeanList.get(position).getLabelUrl())) {
      ImageLoad.loadImage(mContext, mBeanList.get(position).getLabelUrl(), holder.ivTheme);
    } else {
      Glide.with(mContext).clear(holder.ivTheme);
      holder.ivTheme.setImageDrawable(null);
    }
    holder.mTvRoomName.setText(mBeanList.get(position).getName());
    holder.tv_heart.setText(mBeanList.get(position).getHeartWord());
    holder.tv_nickname.setText(mBeanList.get(position).getNickName());
    holder.tv_age.setText(mBeanList.get(position).getAge()+"");
    // A sex value of 2 gets the woman icon and any other value gets the man icon, while
    // ll_home_sex is selected only for 1, so a value of 0 shows the man icon on an unselected
    // background.
    ImageLoad.loadImage(mContext, mBeanList.get(position).getSex() == 2 ? R.mipmap.sex_woman_white_ic : R.mipmap.sex_man_white_ic, holder.iv_sex);
    holder.ll_home_sex.setSelected(mBeanList.get(position).getSex()==1);
    // position is the one captured at this bind, and the room id is read from the list at tap
    // time; a null or empty list ignores the tap, and StringUtils.isNotFastClick drops rapid
    // repeats.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mBeanList == null || mBeanList.size() == 0) return;
        if (StringUtils.isNotFastClick()) {
          int id = mBeanList.get(position).getRoomId();
          RoomInManager.getInstance(mContext).attemptEnterRoom(TAG,id,null);
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    return mBeanList == null ? 0 : mBeanList.size();
  }

  /**
   * 描述   房间列表ViewHolder
   */
  class VoiceRoomListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_item)
    RelativeLayout rl_item;

    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;

    @BindView(R.id.tv_heart)
    TextView tv_heart;

    @BindView(R.id.tv_nick_name)
    TextView tv_nickname;

    @BindView(R.id.tv_home_age)
    TextView tv_age;

    @BindView(R.id.iv_theme)
    ImageView ivTheme;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;

    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;

    @BindView(R.id.ll_home_sex)
    LinearLayout ll_home_sex;

    public VoiceRoomListViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
