/*
 * Lays out AuthPlayInfo items as half-screen-wide cards with a square cover, and lets a card that
 * has a voice clip play it. The mediaPlayer, isPlaying, playPos, iv_hearting and ivHeartPlaying
 * fields track the one clip that plays at a time. Tapping a card's voice area stops any playing
 * clip and, unless that clip belongs to the tapped row, starts the row's clip with playRecorder,
 * which also loops a frame animation on the play icon. Completion, a load failure or
 * stopPlayRecorder put the icon back to its idle frame.
 */
package com.ralrorex.ear.module.game.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.user.AuthPlayInfo;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeServerTopAdapter extends BaseQuickAdapter<AuthPlayInfo, BaseViewHolder> {

  /**
   * Set by playRecorder and cleared on completion, load failure or stop; the click handler reads
   * it to decide whether a clip must be stopped first.
   */
  public boolean isPlaying = false;
  public int playpos = -1;
  /**
   * iv_hearting is the selected heart of the playing row and ivHeartPlaying the view running the
   * animation; both are kept so a later tap or stop can reset that row.
   */
  public ImageView iv_hearting, ivHeartPlaying;

  public HomeServerTopAdapter(int layoutResId, @Nullable List<AuthPlayInfo> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, AuthPlayInfo data) {
    if (data == null) return;
    CardView card = helper.getView(R.id.card_view);
    //设置卡片圆角半径
    card.setRadius(15);
    //设置阴影
    card.setCardElevation(0);

    helper.setText(R.id.tv_type, data.skillName);
    if (data.online == 1) {
      helper.setText(R.id.tv_online, "在线");
      helper.getView(R.id.ll_online).setVisibility(View.VISIBLE);
    } else {
      helper.getView(R.id.ll_online).setVisibility(View.INVISIBLE);
    }
    helper.setText(R.id.tv_name, data.nickName);
    helper.setText(R.id.tv_age, data.age + "岁");
    helper.setText(R.id.num, "" + data.receiverOrderNum + "单");
    helper.setText(R.id.tv_prices, "" + data.price);
    RelativeLayout fl_header = helper.getView(R.id.rl_heart);
    LinearLayout fl = helper.getView(R.id.ll_item);
    LinearLayout.LayoutParams mLayoutParams2 = (LinearLayout.LayoutParams) fl.getLayoutParams();
    // The cast wraps the whole difference before the integer halving: with a 1080 px screen and
    // dip2px(35) returning 105, the width is (1080 - 105) / 2 = 487 px.
    mLayoutParams2.width = (int) (ScreenUtils.getScreenWidth(mContext) * 1.0 - PXUtil.dip2px(35)) / 2;
    mLayoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    fl.setLayoutParams(mLayoutParams2);

    RelativeLayout rl_cover = helper.getView(R.id.rl_cover);
    LinearLayout.LayoutParams mLayoutParams4 = (LinearLayout.LayoutParams) rl_cover.getLayoutParams();
    mLayoutParams4.width = (int) (ScreenUtils.getScreenWidth(mContext) * 1.0 - PXUtil.dip2px(35)) / 2;
    // Height equals width, so the cover area is square.
    mLayoutParams4.height = mLayoutParams4.width;
    rl_cover.setLayoutParams(mLayoutParams4);

    ImageLoad.loadImage(mContext, data.thumbIconUrl, (ImageView) helper.getView(R.id.iv_server_cover));
    ImageView ivHeartPlay = helper.getView(R.id.iv_heart_play);
    ImageView iv_heart = helper.getView(R.id.iv_heart);

    // The voice area shows only with a clip URL and a positive duration; duration must be a
    // decimal integer string, because Integer.parseInt is applied to it.
    if (!TextUtils.isEmpty(data.voiceUrl) && !TextUtils.isEmpty(data.duration) && Integer.parseInt(data.duration) > 0) {
      fl_header.setVisibility(View.VISIBLE);
      // Shown as seconds after "00:", zero-padded below ten: "7" becomes 00:07 and "15" becomes
      // 00:15.
      helper.setText(R.id.tv_heart, "00:" + (Integer.parseInt(data.duration) < 10 ? "0" + data.duration : data.duration));

      // Each bind starts the row idle, with the last animation frame as a still icon and the heart
      // unselected.
      Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.msg_voice_play_4_white);
      Drawable drawable = new BitmapDrawable(bitmap);
      ivHeartPlay.setBackground(drawable);
      iv_heart.setSelected(false);
    } else {
      fl_header.setVisibility(View.GONE);
    }

    fl_header.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // pos holds the position of the clip that was playing, or -1 if none. With row 3 playing,
        // tapping row 3 only stops it, while tapping row 5 stops row 3 and then starts row 5.
        int pos = -1;
        if (isPlaying) {
          pos = playPos;
          iv_hearting.setSelected(false);
          stopPlayRecorder(ivHeartPlaying);
        }
        if (pos != helper.getAdapterPosition()) {
          iv_heart.setSelected(true);
          iv_hearting = iv_heart;
          playRecorder(ivHeartPlay, data.voiceUrl, helper.getAdapterPosition());
        }
      }
    });
  }

  //播放动画
  private void play_animationVoice(View imageView) {
    ((ImageView) imageView).setImageBitmap(null);
    // Builds a looping four-frame animation at 250 ms per frame, one cycle per second, and sets it
    // as the background; the bitmap is cleared first so that the background shows.
    AnimationDrawable animationDrawable = new AnimationDrawable();
    List<Integer> list_image = new ArrayList<Integer>();
    list_image.add(R.drawable.msg_voice_play_1_white);//添加每一帧
    list_image.add(R.drawable.msg_voice_play_2_white);
    list_image.add(R.drawable.msg_voice_play_3_white);
    list_image.add(R.drawable.msg_voice_play_4_white);

    for (int i = 0; i < list_image.size(); i++) {
      //因为本地动态加载的图片其实是Bitmap,所以需要编码成图片加进来
      Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), list_image.get(i));
      BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
      animationDrawable.addFrame(bitmapDrawable, 250);
      animationDrawable.setOneShot(false);//如果只播放一次就设置为true
    }

    imageView.setBackground(animationDrawable);
    // Stopping before starting makes the animation begin from its first frame.
    animationDrawable.stop();
    animationDrawable.start();
  }


  /*=============================播放语音===========================================*/
  private MediaPlayer mediaPlayer;
  /**
   * Adapter position of the clip started by playRecorder; set to -1 on completion or load failure.
   */
  private int playPos;

  /**
   * 播放语音
   *
   * @param ivHeartPlaying
   * @param playUrl
   * @param pos
   */
  private void playRecorder(ImageView ivHeartPlaying, String playUrl, int pos) {
    // The state is set before preparing, so a tap during preparation treats this clip as playing;
    // each clip gets a new MediaPlayer.
    isPlaying = true;
    playPos = pos;
    mediaPlayer = new MediaPlayer();
    try {
      this.ivHeartPlaying = ivHeartPlaying;
      Uri uri = Uri.parse(playUrl);
      mediaPlayer.setDataSource(mContext, uri);
      // Playback starts once prepareAsync finishes, while the animation starts at once, before any
      // sound is heard.
      mediaPlayer.setOnPreparedListener(MediaPlayer::start);
      mediaPlayer.prepareAsync();

      // On natural completion, the same reset as stopPlayRecorder is done, and the player is
      // released here too.
      mediaPlayer.setOnCompletionListener(mediaPlayer -> {
        isPlaying = false;
        playpos = -1;
        if (ivHeartPlaying.getBackground() instanceof AnimationDrawable) {
          ((AnimationDrawable) ivHeartPlaying.getBackground()).stop();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.msg_voice_play_4_white);
        ivHeartPlaying.setImageBitmap(bitmap);
        ivHeartPlaying.setBackground(null);
        iv_hearting.setSelected(false);
        playPos = -1;
        mediaPlayer.release();
      });
      play_animationVoice(ivHeartPlaying);
    } catch (IOException e) {
      e.printStackTrace();
      mediaPlayer.release();
      isPlaying = false;
      playPos = -1;
      iv_hearting.setSelected(false);
    }
  }

  /**
   * 停止播放
   */
  public void stopPlayRecorder(ImageView ivRecorderPlaying) {
    // Does nothing unless a player exists and a clip is playing, so a repeated call or a call
    // after completion has no effect.
    if (mediaPlayer != null) {
      if (isPlaying) {
        isPlaying = false;
        // stop can throw IllegalStateException in some player states; it is caught so that release
        // and the icon reset still run.
        try {
          mediaPlayer.stop();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
        playpos = -1;
        mediaPlayer.release();
        if (ivRecorderPlaying.getBackground() instanceof AnimationDrawable) {
          ((AnimationDrawable) ivRecorderPlaying.getBackground()).stop();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.msg_voice_play_4_white);
        ivRecorderPlaying.setImageBitmap(bitmap);
        ivRecorderPlaying.setBackground(null);
        iv_hearting.setSelected(false);
      }
    }
  }

}
