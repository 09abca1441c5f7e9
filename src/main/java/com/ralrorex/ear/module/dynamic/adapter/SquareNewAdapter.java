/*
 * Fills a feed RecyclerView in which each DynamicBean becomes one of four row kinds: a horizontal
 * topic strip, a horizontal nearby-people strip, a topic header on the first row when type is 4,
 * or a full post card. bind picks the kind through getItemViewType, and getLayoutId inflates the
 * matching layout. showContent builds each post card from user data, counts, topic tag, linked
 * text, the post's media, an optional forwarded root post with its own media, and embedded
 * comments. Attach and detach callbacks start and stop GIF avatars and grid GIFs, record
 * positions, and post a load-more event near the end of the list. All taps go to one
 * OnClickListener, and one MediaPlayer together with playPos and mCanPlayVideo keeps voice
 * playback to a single clip.
 */
package com.ralrorex.ear.module.dynamic.adapter;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseApplication;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.DynamicMoreImageView;
import com.ralrorex.ear.custom_view.LevelView;
import com.ralrorex.ear.event.DyLoadMoreEvent;
import com.ralrorex.ear.fragment.adapter.DynamicTopicAdapter;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.message.ChatActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.voice.TopicDetailActivity;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.CommentBean;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.DynamicResource;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.network.bean.PeopleNearbyBean;
import com.ralrorex.ear.network.bean.PicBrowseResource;
import com.ralrorex.ear.network.bean.TopicDetailBean;
import com.ralrorex.ear.network.bean.TopicListBean;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.PicBrowsePopup;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.uiframe.adapter.QuickListAdapter;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SquareNewAdapter extends QuickListAdapter<DynamicBean> {
   /**
    * Backing list for getItemCount and for the attach and detach callbacks. The constructors store
    * the same list that they hand to the base adapter, and refresh points it at datas again, so
    * counts and row lookups stay over one list.
    */
   private List<DynamicBean> mSquareList = new ArrayList<>();
   private OnClickListener mListener;
   private static final String TAG = "SquareAdapter";

   /**
    * People shown by NearbyAdapter, which reads this field directly on every bind and count; a
    * null or empty list hides the nearby strip.
    */
   public List<PeopleNearbyBean.DataBean> mPeopleNearby;
   /**
    * Replaced by a fresh DynamicTopicAdapter each time the topic strip row is bound.
    */
   DynamicTopicAdapter mDynamicTopicAdapter;
   //    前一个position
   public int leavePos;
   //    下一个position
   public int attchPos;
   //专题列表ViewType
   public static final int VIEW_TYPE_TOPIC_LIST = 1;
   //附近人列表ViewType
   public static final int VIEW_TYPE_NEARBY_PEOPLE = 2;
   //专题详情ViewType
   public static final int VIEW_TYPE_TOPIC_DETAIL = 3;
   //   其他 Item ViewType
   public static final int VIEW_TYPE_OTHER = 999;
   //附近人 适配器
   public NearbyAdapter mNearbyAdapter;
   /**
    * Player shared by both voice buttons. playMedia releases the previous instance before creating
    * the next one, so only the latest player is kept here.
    */
   public MediaPlayer mediaPlayer;
   long timeMove;
   /**
    * Set false when playMedia starts a clip, and back to true on completion or when the source
    * cannot be set. While it is false, the next playMedia resets the old player and rebinds the
    * row at playPos.
    */
   public boolean mCanPlayVideo = true;
   /**
    * Topics for the strip row; when null or empty, showTopicList hides the strip.
    */
   public List<TopicListBean.DataBean> mTopicListBean;
   //    是否能加载更多
   public boolean canLoadMore = false;

   /**
    * Adapter position of the row whose play button was tapped last, -1 before any tap. It is
    * assigned after playMedia returns, so inside playMedia it still names the previously played
    * row.
    */
   int playPos = -1;

   /**
    * Read only by the payload rebind: when a payload asks for the avatar GIF, true stops it and
    * false starts it.
    */
   public boolean stopAnimation = false;

   long timeDown = 0L;

   boolean isLongClick = false;

   /**
    * Feed kind sent with every DyLoadMoreEvent; the value 4 also turns position 0 into the topic
    * header row.
    */
   private int type;

   /**
    * The list given to the base adapter is also kept as mSquareList. getItemCount reads
    * mSquareList while getItemViewType and bind read the base list, so both must hold the same
    * items.
    */
   public SquareNewAdapter(AppCompatActivity activity, List<DynamicBean> data) {
      super(activity, data);
      this.mSquareList = data;
   }

   public SquareNewAdapter(AppCompatActivity activity, List<DynamicBean> squareList, List<PeopleNearbyBean.DataBean> list) {
      super(activity, squareList);
      this.mSquareList = squareList;
      this.mPeopleNearby = list;
   }

   public SquareNewAdapter(AppCompatActivity activity, List<DynamicBean> squareList, List<PeopleNearbyBean.DataBean> list, int type) {
      super(activity, squareList);
      this.mSquareList = squareList;
      this.mPeopleNearby = list;
      this.type = type;
   }

   public SquareNewAdapter(AppCompatActivity activity, List<DynamicBean> squareList,
                           List<PeopleNearbyBean.DataBean> list, int type,List<TopicListBean.DataBean> topicList) {
      super(activity, squareList);
      this.mSquareList = squareList;
      this.mPeopleNearby = list;
      this.mTopicListBean = topicList;
      this.type = type;
   }

   /**
    * Most click handlers check this for null, but the post-text and forwarded-text taps call it
    * without a check, so it must be set before those rows can be tapped.
    */
   public void setListener(OnClickListener listener) {
      mListener = listener;
   }

   /**
    * Copies squareList into the base list only when it is a different object; if the caller passes
    * datas itself, clearing first would empty the very list it then copies from. mSquareList is
    * then pointed at datas so that counts and view types read one list, and the whole list is
    * redrawn.
    */
   public void refresh(List<DynamicBean> squareList, List<PeopleNearbyBean.DataBean> list) {
      if (squareList != datas) {
         datas.clear();
         datas.addAll(squareList);
      }
      mSquareList = datas;
      mPeopleNearby = list;
      notifyDataSetChanged();
   }

   /**
    * Partial rebind that only toggles animations. Each payload is read as text "gif,dynamicMore":
    * for example "true,false" starts or stops the avatar GIF according to stopAnimation and leaves
    * the image grid alone, while "false,true" only stops the grid GIF.
    */
   @Override
   public void onBindViewHolder(@NonNull VH vh, int position, @NonNull List<Object> payloads) {
      super.onBindViewHolder(vh, position, payloads);
      if (payloads.isEmpty()) {
         super.onBindViewHolder(vh, position, payloads);
      }else{
         for (Object object : payloads) {
            // The comma test is made on the text of the whole payload list, while the split uses
            // each single payload, whose text must therefore contain at least two comma-separated
            // parts.
            if (!TextUtils.isEmpty(payloads.toString()) && payloads.toString().contains(",")){
               String[] animation = object.toString().split(",");
               boolean gif = animation[0].equals("true");
               boolean dynamicMore = animation[1].equals("true");
               if (gif){
                  ImageView iv_user_portrait = vh.getView(R.id.iv_user_portrait);
                  if (iv_user_portrait.getDrawable() instanceof GifDrawable) {
                     if (stopAnimation) {
                        ((GifDrawable) iv_user_portrait.getDrawable()).stop();
                        Logger.d("SquareAdapteronBindViewHolder==>payloads==>stop-->" + position);
                     } else {
                        ((GifDrawable) iv_user_portrait.getDrawable()).start();
                     }
                  }
               }
               if (dynamicMore){
                  // Posts with a forwarded root use the root's grid view, and all others use the
                  // post's own grid.
                  DynamicMoreImageView dynamicMoreImage = vh.getView(mSquareList.get(position).getRootPost() != null ? R.id.dynamic_more_image_root:R.id.dynamic_more_image);
                  dynamicMoreImage.stopGif();
               }
            }
         }
      }
   }

   /**
    * Bean flags win over position. A topic or nearby bean keeps its kind even at position 0 with
    * type 4, and only a plain bean there becomes the topic header. Every other row is a post card.
    */
   @Override
   public int getItemViewType(int position) {
      if (datas.get(position).isTopicItem()) {
         return VIEW_TYPE_TOPIC_LIST;
      } else if (datas.get(position).isNearbyItem()) {
         return VIEW_TYPE_NEARBY_PEOPLE;
      }else if (position == 0 && type == 4){
         return VIEW_TYPE_TOPIC_DETAIL;
      }
      return VIEW_TYPE_OTHER;
   }

   /**
    * A null bean returns without touching the row, so a recycled view keeps whatever it showed
    * before.
    */
   @Override
   public void bind(VH holder, List<DynamicBean> datas, int position) {
      DynamicBean listBean = datas.get(position);
      if (listBean == null) {
         return;
      }
      switch (getItemViewType(position)) {
         case VIEW_TYPE_TOPIC_LIST:
            showTopicList(holder, listBean);
            break;
         case VIEW_TYPE_NEARBY_PEOPLE:
            showNearbyPeople(holder, listBean);
            break;
         case VIEW_TYPE_TOPIC_DETAIL:
            setTopicDeltail(holder,listBean.getTopicDetailBean());
            break;
         case VIEW_TYPE_OTHER:
            showContent(holder, listBean);
            break;
      }
   }

   /**
    * 附近的人列表
    *
    * @param holder
    * @param listBean
    */
   private void showNearbyPeople(VH holder, DynamicBean listBean) {
      // 处理附近的人
      if (mPeopleNearby != null && mPeopleNearby.size() > 0) {
         // A new layout manager and NearbyAdapter are made on every bind, so the strip always
         // shows the current mPeopleNearby. mNearbyAdapter only refers to the most recent one.
         holder.getView(R.id.ll_item_nearby).setVisibility(View.VISIBLE);
         RecyclerView rv_nearby = (RecyclerView) holder.getView(R.id.rv_nearby);
         rv_nearby.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
         mNearbyAdapter = new NearbyAdapter();
         rv_nearby.setAdapter(mNearbyAdapter);
      } else {
         holder.getView(R.id.ll_item_nearby).setVisibility(View.GONE);
      }

   }


   /**
    * 专题标签列表
    * @param holder
    * @param listBean
    */
   private void showTopicList(VH holder, DynamicBean listBean) {
      // Any exception while filling the topic strip is printed and then ignored, leaving the row
      // in its earlier state.
      try{
         if (mTopicListBean != null && mTopicListBean.size() > 0 ) {
            holder.getView(R.id.rv_topic).setVisibility(View.VISIBLE);
            RecyclerView rv_nearby = (RecyclerView) holder.getView(R.id.rv_topic);
            rv_nearby.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            // The adapter receives the mTopicListBean list itself, so edits to that list show up
            // only after it is notified or this row is bound again.
            mDynamicTopicAdapter = new DynamicTopicAdapter(activity,mTopicListBean);
            rv_nearby.setAdapter(mDynamicTopicAdapter);
         } else {
            holder.getView(R.id.rv_topic).setVisibility(View.GONE);
         }
      }catch (Exception e){
         e.printStackTrace();
      }
   }

   /**
    * Runs when a row scrolls into view. Positions outside mSquareList, including -1 for a holder
    * no longer in the adapter, are ignored, so the list lookups below stay in range.
    */
   @Override
   public void onViewAttachedToWindow(@NonNull VH vh) {
      super.onViewAttachedToWindow(vh);
      Logger.d("onViewAttachedToWindow==>" + vh.getLayoutPosition());
      if (mSquareList != null && mSquareList.size()>0 && vh.getAdapterPosition() > -1 && vh.getAdapterPosition() < mSquareList.size()) {
         attchPos = vh.getAdapterPosition();
         // Asks for more data when fewer than five rows remain after this one. For example, with
         // 20 posts, attaching position 16 posts the event (20 - 16 = 4), but position 15 does not
         // (5). Every later row that attaches posts it again.
         if (mSquareList.size() - vh.getAdapterPosition() < 5) {
            EventBus.getDefault().post(new DyLoadMoreEvent(type));
         }
         ImageView iv_user_portrait = vh.getView(R.id.iv_user_portrait);
         if (iv_user_portrait != null) {
            if (iv_user_portrait.getDrawable() instanceof GifDrawable) {
               ((GifDrawable) iv_user_portrait.getDrawable()).start();
            }
         }
         //如果含有多图还需要处理九宫格动图
         List<DynamicResource> resourceList = mSquareList.get(vh.getAdapterPosition()).getResourceList();
         // The root grid is checked only when the post has no resources of its own, or on an
         // emulator; in the emulator case the root branch's own emulator test skips it as well. So
         // a post with its own images never starts the root grid here.
         if(resourceList != null && resourceList.size()>0 && !DeviceUtil.isEmulator()){
            if (resourceList != null && resourceList.size() > 0) {
               for (DynamicResource resource : resourceList) {
                  if (resource.getThumbUrl() != null){
                     // One GIF thumbnail is enough: the whole grid view is started once and the
                     // loop stops.
                     if (resource.getThumbUrl().contains("gif")) {
                        DynamicMoreImageView dynamicMoreImage = vh.getView(R.id.dynamic_more_image);
                        dynamicMoreImage.startGif();
                        break;
                     }
                  }
               }
            }
         }else{
            // 处理root动图
            if (mSquareList.get(vh.getAdapterPosition()).getRootPost() != null) {
               List<DynamicResource> resourceRootList = mSquareList.get(vh.getAdapterPosition()).getRootPost().getResourceList();
               if(resourceRootList != null && resourceRootList.size()>0 && !DeviceUtil.isEmulator()) {
                  if (resourceRootList != null && resourceRootList.size() > 0) {
                     for (DynamicResource resource : resourceRootList) {
                        if (resource.getThumbUrl() != null) {
                           if (resource.getThumbUrl().contains("gif")) {
                              DynamicMoreImageView dynamicMoreImage = vh.getView(R.id.dynamic_more_image_root);
                              dynamicMoreImage.startGif();
                              break;
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }



   /**
    * Mirror of the attach callback. It records leavePos and stops the avatar GIF and grid GIFs.
    * Unlike attach, the post's own grid is stopped even on an emulator, and the own grid and the
    * root grid are each checked independently.
    */
   @Override
   public void onViewDetachedFromWindow(VH vh) {
      super.onViewDetachedFromWindow(vh);
      Logger.d("onViewDetachedFromWindow==>" + vh.getAdapterPosition());
      if (mSquareList != null && mSquareList.size()>0 && vh.getAdapterPosition() > -1 && vh.getAdapterPosition() < mSquareList.size()) {
         leavePos = vh.getAdapterPosition();
         ImageView iv_user_portrait = vh.getView(R.id.iv_user_portrait);
         if (iv_user_portrait != null) {
            if (iv_user_portrait.getDrawable() instanceof GifDrawable) {
               ((GifDrawable) iv_user_portrait.getDrawable()).stop();
               Logger.d("SquareAdapter==>stop->iv_user_portrait==>" + vh.getAdapterPosition());
            }
         }
         //如果含有多图还需要处理九宫格动图
         List<DynamicResource> resourceList = mSquareList.get(vh.getAdapterPosition()).getResourceList();
         if (resourceList != null  && resourceList.size() > 0) {
            for (DynamicResource resource : resourceList) {
               if (resource.getThumbUrl() != null){
                  if (resource.getThumbUrl().contains("gif")) {
                     DynamicMoreImageView dynamicMoreImage = vh.getView(R.id.dynamic_more_image);
                     dynamicMoreImage.stopGif();
                     break;
                  }
               }
            }
         }
         // 处理root动图
         if (mSquareList.get(vh.getAdapterPosition()).getRootPost() != null) {
            List<DynamicResource> resourceRootList = mSquareList.get(vh.getAdapterPosition()).getRootPost().getResourceList();
            if(resourceRootList != null && resourceRootList.size()>0 && !DeviceUtil.isEmulator()){
               for (DynamicResource resource : resourceRootList) {
                  if (resource.getThumbUrl() != null){
                     if (resource.getThumbUrl().contains("gif")) {
                        DynamicMoreImageView dynamicMoreImage = vh.getView(R.id.dynamic_more_image_root);
                        dynamicMoreImage.stopGif();
                        break;
                     }
                  }
               }
            }
         }
      }
   }
   /**
    * 显示下面列表item内容
    *
    * @param holder
    * @param listBean
    */
   private void showContent(VH holder, DynamicBean listBean) {
      // Rows are recycled, so every optional section is hidden first and only the parts present in
      // this bean are shown again. Without this reset, media from the previously bound post would
      // stay visible.
      LinearLayout llVoice = holder.getView(R.id.ll_voice);
      DynamicMoreImageView dynamicMoreImage = (DynamicMoreImageView) holder.getView(R.id.dynamic_more_image);
      holder.getView(R.id.ll_active).setVisibility(View.GONE);
      holder.getView(R.id.tv_content_text).setVisibility(View.GONE);
      holder.getView(R.id.ll_root).setVisibility(View.GONE);
      holder.getView(R.id.tv_root_content).setVisibility(View.GONE);
      holder.getView(R.id.ll_active_root).setVisibility(View.GONE);
      holder.getView(R.id.ll_root_voice).setVisibility(View.GONE);
      llVoice.setVisibility(View.GONE);
      dynamicMoreImage.setVisibility(View.GONE);
      showUserData(holder, listBean);
      showMsgAndlike(holder, listBean);
      showContentTopic(holder,listBean);
      showContentText(holder, listBean);
      List<DynamicResource> resourceList = listBean.getResourceList();
      if (resourceList != null && resourceList.size() > 0) {
         // Only the first resource decides the media kind. resourceType 3 gives an activity card,
         // a URL ending in .amr gives a voice clip, and anything else gives the image grid, which
         // receives the whole bean.
         if (resourceList.get(0).getResourceType() == 3) {
            holder.getView(R.id.ll_active).setVisibility(View.VISIBLE);
            setActiveData(holder, resourceList.get(0));
         } else if (resourceList.get(0).getUrl().endsWith(".amr")) {
            setContentAudio(holder, resourceList.get(0));
         } else {
            dynamicMoreImage.setVisibility(View.VISIBLE);
            dynamicMoreImage.setViewData(listBean);
         }
      }
      // 处理root
      LinearLayout llRoot = (LinearLayout) holder.getView(R.id.ll_root);
      LinearLayout llRootVoice = (LinearLayout) holder.getView(R.id.ll_root_voice);
      TextView tvRootContent = (TextView) holder.getView(R.id.tv_root_content);
      TextView tvRootVoiceTime = (TextView) holder.getView(R.id.tv_root_voice_time);
      ImageButton ibRootPlay = (ImageButton) holder.getView(R.id.ib_root_play);
      ImageView ivRootVoiceRipple = (ImageView) holder.getView(R.id.iv_root_voice_ripple);
      DynamicMoreImageView dynamicMoreImageRoot = (DynamicMoreImageView) holder.getView(R.id.dynamic_more_image_root);
      // The root section is reset the same way, then made visible, and hidden again below when
      // there is no root to show.
      holder.getView(R.id.ll_active_root).setVisibility(View.GONE);
      holder.getView(R.id.tv_root_content).setVisibility(View.GONE);
      llRootVoice.setVisibility(View.GONE);
      dynamicMoreImageRoot.setVisibility(View.GONE);
      llRoot.setVisibility(View.VISIBLE);
      holder.getView(R.id.tv_transmit).setVisibility(View.VISIBLE);

      // A non-zero rootId with no root post means the forwarded post is gone, so the deleted
      // notice is shown and the forward button is hidden. A root post whose content is null counts
      // as no root, and the whole section is hidden.
      if (listBean.getRootId() != 0 && listBean.getRootPost() == null) { // 被删除
         showRootDelete(holder);
      } else if (listBean.getRootPost() != null && listBean.getRootPost().getContent() != null) {
         showRootContent(holder, listBean);
         holder.getView(R.id.tv_transmit).setVisibility(View.VISIBLE);
         showRootContent(holder, listBean);
         List<DynamicResource> resourceRootList = listBean.getRootPost().getResourceList();
         if (resourceRootList != null && resourceRootList.size() > 0) {
            if (resourceRootList.get(0).getResourceType() == 3) {
               holder.getView(R.id.ll_active_root).setVisibility(View.VISIBLE);
               setActiveDataRoot(holder, resourceRootList.get(0));
            } else if (resourceRootList.get(0).getUrl().endsWith(".amr")) {
               setRootAudio(holder, resourceRootList.get(0));
            } else {
               dynamicMoreImageRoot.setVisibility(View.VISIBLE);
               // The root grid is also handed the outer bean, not the root post.
               dynamicMoreImageRoot.setViewData(listBean);
            }
         }
      } else {
         llRoot.setVisibility(View.GONE);
      }

      setCommentList(holder, listBean);

      // The whole row and ll_item both report itemClick. The position is read when the tap
      // happens, so it follows later inserts or removals. Nearby beans are excluded, and those
      // never reach showContent anyway, because they get the nearby row kind.
      holder.itemView.setOnClickListener(v -> {
         if (mListener != null) {
            if (!listBean.isNearbyItem()) {
               mListener.itemClick(holder.getAdapterPosition(), listBean);
            }
         }
      });
      holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (mListener != null) {
               if (!listBean.isNearbyItem()) {
                  mListener.itemClick(holder.getAdapterPosition(), listBean);
               }
            }
         }
      });

      // The forwarded area reports only when a root post with a non-zero id exists, so a deleted
      // root does not trigger itemRootClick from here.
      holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (mListener != null && listBean != null && listBean.getRootPost() != null && listBean.getRootPost().getId() != 0) {
               mListener.itemRootClick(holder.getAdapterPosition(), listBean);
            }
         }
      });
      holder.getView(R.id.iv_user_portrait).setOnClickListener(v -> {
         if (mListener != null) {
            mListener.portraitClick(holder.getAdapterPosition(), listBean);
         }
      });
      holder.getView(R.id.tv_msg).setOnClickListener(v -> {
         if (mListener != null) {
            mListener.msgClick(holder.getAdapterPosition(), listBean);
         }
      });
      holder.getView(R.id.tv_transmit).setOnClickListener(v -> {
         if (mListener != null) {
            mListener.forwardClick(holder.getAdapterPosition(), listBean);
         }
      });
      holder.getView(R.id.tv_like).setOnClickListener(v -> {
         if (mListener != null) {
            mListener.likeClick(holder.getAdapterPosition(), listBean);
         }
      });
      holder.getView(R.id.iv_more).setOnClickListener(v -> {
         if (mListener != null) {
            mListener.elseClick(holder.getAdapterPosition(), listBean);
         }
      });
   }

   /**
    * 显示SinglePic
    *
    * @param holder
    * @param listBean
    */
   private void setRootSinglePic(VH holder, DynamicResource listBean) {
      ImageView iv_one_root = (ImageView) holder.getView(R.id.iv_one_root);
      iv_one_root.setVisibility(View.VISIBLE);
      ViewGroup.LayoutParams layoutParams = iv_one_root.getLayoutParams();
      // Fits the image into a square half the screen width wide, scaling by its longer side to
      // keep the aspect ratio. On a 1080 px screen the cap is 540, so 1600x800 becomes 540 wide
      // and 540/1600*800 = 270 high, and 400x600 becomes 540 high and 400*540/600 = 360 wide.
      // Equal sides take the height branch.
      int widthTemp = listBean.getWidth();
      int heightTemp = listBean.getHeight();
      int maxWidth = (int) (ScreenUtils.getScreenWidth(activity) / 2.0);
      int maxHeight = (int) (ScreenUtils.getScreenWidth(activity) / 2.0);
      if (widthTemp > heightTemp) {
         widthTemp = widthTemp > maxWidth ? maxWidth : widthTemp;
         layoutParams.height = (int) ((widthTemp * 1.0 / listBean.getWidth()) * listBean.getHeight());
         layoutParams.width = widthTemp;
      } else {
         heightTemp = heightTemp > maxHeight ? maxHeight : heightTemp;
         layoutParams.width = (int) (listBean.getWidth() * ((heightTemp * 1.0f) / listBean.getHeight()));
         layoutParams.height = heightTemp;
      }
      iv_one_root.setLayoutParams(layoutParams);
      // On a real device GIF thumbnails are not loaded here; on an emulator they are. The request
      // is 200 wide with the height at the layout's ratio, for example 200/540*270 = 100.
      if (!listBean.getThumbUrl().contains(".gif") || DeviceUtil.isEmulator()){
         ImageLoad.loadImage(activity, listBean.getThumbUrl(), 200, (int) ((200.0 / layoutParams.width) * layoutParams.height), iv_one_root);
      }
      // mListener only gates the tap. The popup opens the full-size URL as a single picture at
      // index 0.
      iv_one_root.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (mListener != null) {
               List<PicBrowseResource> list = new ArrayList<>();
               list.add(new PicBrowseResource(listBean.getWidth(), listBean.getHeight(), listBean.getUrl()));
               new PicBrowsePopup(activity, list, 0)
                       .showPopupWindow();
            }
         }
      });
   }

   /**
    * 显示音频root
    *
    * @param holder
    * @param listBean
    */
   private void setRootAudio(VH holder, DynamicResource listBean) {
      // Shows the root voice bar with the duration followed by two apostrophes (12 becomes 12''),
      // plus the idle ripple image.
      holder.getView(R.id.ll_root_voice).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_root_voice_time, listBean.getDuration() + "''");
      ImageView ibRootPlay = (ImageView) holder.getView(R.id.ib_root_play);
      ImageView iv_root_voice_ripple = (ImageView) holder.getView(R.id.iv_root_voice_ripple);
      ImageLoad.loadImage(activity, R.drawable.ic_voice_1, iv_root_voice_ripple);
      ibRootPlay.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // playPos is set only after playMedia has used its old value to reset the row that was
            // playing before.
            SquareNewAdapter.this.playMedia(iv_root_voice_ripple,listBean.getUrl());
            playPos = holder.getAdapterPosition();
         }
      });
   }

   /**
    * 播放音频
    * @param iv_root_voice_ripple
    * @param url
    */
   private void playMedia(ImageView iv_root_voice_ripple, String url) {
      // When a clip is still marked as playing, the player is reset and that row is rebound; the
      // rebind reloads the idle ripple through setRootAudio or setContentAudio.
      if (!mCanPlayVideo) {
         if (playPos != -1) {
            if (mediaPlayer != null) {
               mediaPlayer.reset();
               notifyItemChanged(playPos);
            }
         }
      }
      // With a null URL nothing new is started, and mCanPlayVideo keeps its current value.
      if (url != null){
         mCanPlayVideo = false;
         if (mediaPlayer != null) {
            // The old player may already have been reset above and is released here before it is
            // replaced.
            mediaPlayer.release();
         }
         mediaPlayer = new MediaPlayer();
         try {
            mediaPlayer.setDataSource(activity, Uri.parse(url));
            // Preparation is asynchronous: the clip starts, and the ripple switches to the playing
            // image, only once it is prepared.
            mediaPlayer.setOnPreparedListener(mp -> {
               mp.start();
               ImageLoad.loadImage(activity, R.drawable.ic_voice_2, iv_root_voice_ripple);
            });
            // Completion clears the playing flag, so the next tap does not reset or rebind a row
            // that has already finished.
            mediaPlayer.setOnCompletionListener(mp -> {
               // 播放完成
               mCanPlayVideo = true;
               ImageLoad.loadImage(activity, R.drawable.ic_voice_1, iv_root_voice_ripple);
            });
            mediaPlayer.prepareAsync();
         } catch (IOException e) {
            e.printStackTrace();
            mCanPlayVideo = true;
         }
      }

   }

   /**
    * 显示文字root
    *
    * @param holder
    * @param listBean
    */
   private void showRootContent(VH holder, DynamicBean listBean) {
      // Builds "@nick:content", or "@nick:" when the content is empty, and links it through
      // setContentSpan using a temporary bean. That bean carries the outer post's nickname, user
      // id and maps, so mentions and the outer author's name become links, while the root author's
      // name is linked only if it appears in those maps.
      TextView tvRootContent = (TextView) holder.getView(R.id.tv_root_content);
      tvRootContent.setVisibility(View.VISIBLE);
      String nickName = listBean.getRootPost().getNickName();
      String content = listBean.getRootPost().getContent();
      if (!TextUtils.isEmpty(content)) {
         content = "@" + nickName + ":" + content; // 拼接root内容
      } else {
         content = "@" + nickName + ":";
      }
      DynamicBean bean = new DynamicBean();
      bean.setContent(content);
      bean.setNickName(listBean.getNickName());
      bean.setUserId(listBean.getUserId());
      bean.setAtMap(listBean.getAtMap());
      bean.setForwardMap(listBean.getForwardMap());
      setContentSpan("@", tvRootContent, bean);
      tvRootContent.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            mListener.itemRootClick(holder.getAdapterPosition(), listBean);
         }
      });
   }

   /**
    * 显示被删除root
    *
    * @param holder
    */
   private void showRootDelete(VH holder) {
      holder.getView(R.id.ll_root).setVisibility(View.VISIBLE);
      TextView tvRootContent = (TextView) holder.getView(R.id.tv_root_content);
      tvRootContent.setVisibility(View.VISIBLE);
      // A deleted root also loses the forward button, which showContent had just made visible.
      tvRootContent.setText("抱歉,此动态已被作者删除");
      holder.getView(R.id.tv_transmit).setVisibility(View.GONE);
   }

   /**
    * 显示SinglePic
    *
    * @param holder
    * @param listBean
    */
   private void showContentSinglePic(VH holder, DynamicResource listBean) {
      ImageView iv_one = (ImageView) holder.getView(R.id.iv_one);
      iv_one.setVisibility(View.VISIBLE);
      ViewGroup.LayoutParams layoutParams = iv_one.getLayoutParams();
      int widthTemp = listBean.getWidth();
      int heightTemp = listBean.getHeight();
      // Both the cap and the image side pass through PXUtil.px2dip before comparison and through
      // PXUtil.dip2px afterwards. The scale is the capped side divided by the original side, and
      // it is applied to the other side to keep the aspect ratio.
      int maxWidth = PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2);
      int maxHeight = PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2);
      if (widthTemp > heightTemp) {
         widthTemp = PXUtil.px2dip(listBean.getWidth()) > maxWidth ? maxWidth : PXUtil.px2dip(listBean.getWidth());
         float scale = (PXUtil.dip2px(widthTemp) * 1.0f) / listBean.getWidth();
         layoutParams.height = (int) (listBean.getHeight() * scale);
         layoutParams.width = PXUtil.dip2px(widthTemp);
      } else {
         heightTemp = PXUtil.px2dip(listBean.getHeight()) > maxHeight ? maxHeight : PXUtil.px2dip(listBean.getHeight());
         float scale = (PXUtil.dip2px(heightTemp) * 1.0f) / listBean.getHeight();
         layoutParams.width = (int) (listBean.getWidth() * scale);
         layoutParams.height = PXUtil.dip2px(heightTemp);
      }
      iv_one.setLayoutParams(layoutParams);
      // Emulators load a URL rewritten by ChangeImgUrlRule.ChangeUrlWithRule2 with 0.3f, and they
      // also load GIFs; real devices skip .gif thumbnails here.
      if (!listBean.getThumbUrl().endsWith(".gif") || DeviceUtil.isEmulator()){
         ImageLoad.loadImage(activity,
                 DeviceUtil.isEmulator()?ChangeImgUrlRule.ChangeUrlWithRule2(listBean.getThumbUrl(),0.3f):listBean.getThumbUrl(),
                 200, (int) ((200.0 / layoutParams.width) * layoutParams.height), iv_one);
      }
      iv_one.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (mListener != null) {
               List<PicBrowseResource> list = new ArrayList<>();
               list.add(new PicBrowseResource(listBean.getWidth(), listBean.getHeight(), listBean.getUrl()));
               new PicBrowsePopup(activity, list, 0)
                       .showPopupWindow();
            }
         }
      });
   }


   /**
    * 显示文字
    *
    * @param holder
    * @param listBean
    */
   private void showContentText(VH holder, DynamicBean listBean) {
      TextView tvTextContent = (TextView) holder.getView(R.id.tv_content_text);
      // Empty content also clears the old text, so a recycled row shows nothing left over from an
      // earlier post.
      if (!TextUtils.isEmpty(listBean.getContent())) {
         setContentSpan("@", tvTextContent, listBean);
         tvTextContent.setVisibility(View.VISIBLE);
      } else {
         tvTextContent.setText("");
         tvTextContent.setVisibility(View.GONE);
      }
      tvTextContent.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            mListener.itemClick(holder.getAdapterPosition(), listBean);
         }
      });
   }

   /**
    * Span for one linked name; tapping it opens UserInfoActivity for id. The empty updateDrawState
    * leaves the paint unchanged, so this span adds no underline or link colour, and the colour
    * comes from the ForegroundColorSpan set over the same range.
    */
   private class TextClick extends ClickableSpan {
      public String key;
      public int id;

      public TextClick(String key, int id) {
         this.key = key;
         this.id = id;
      }

      @Override
      public void onClick(@NonNull View widget) {
         UserInfoActivity.start(activity, String.valueOf(id));
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {

      }

   }

   /**
    * 显示语音
    *
    * @param holder
    * @param listBean
    */
   private void setContentAudio(VH holder, DynamicResource listBean) {
      // Same layout as setRootAudio, for the post's own clip: duration with two apostrophes, idle
      // ripple, and a play button that goes through the shared playMedia.
      TextView tvVoiceTime = (TextView) holder.getView(R.id.tv_voice_time);
      ImageButton ibPlay = (ImageButton) holder.getView(R.id.ib_play);
      holder.getView(R.id.ll_voice).setVisibility(View.VISIBLE);
      tvVoiceTime.setText(listBean.getDuration() + "''");
      ImageLoad.loadImage(activity, R.drawable.ic_voice_1, (ImageView) holder.getView(R.id.iv_voice_ripple));
      ibPlay.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            SquareNewAdapter.this.playMedia((ImageView) holder.getView(R.id.iv_voice_ripple),listBean.getUrl());
            playPos = holder.getAdapterPosition();
         }
      });
   }

   /**
    * 显示标签
    *
    * @param holder
    * @param listBean
    */
   private void showContentTopic(VH holder, DynamicBean listBean) {
      // An empty topic also clears the text. Otherwise the topic shows as "#name" and opens
      // TopicDetailActivity with its id and name. When hidden, any listener set by an earlier bind
      // stays attached to the view.
      String topicName = listBean.getTopicName();
      TextView tvTopic = (TextView) holder.getView(R.id.tv_topic);
      if (TextUtils.isEmpty(topicName)) {
         tvTopic.setVisibility(View.GONE);
         tvTopic.setText("");
      } else {
         tvTopic.setVisibility(View.VISIBLE);
         tvTopic.setText("#" + topicName);
         tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               TopicDetailActivity.start(activity, listBean.getTopicId(), topicName);
            }
         });
      }

   }

   /**
    * Fills the header row. A null detail leaves the recycled view untouched, and any exception is
    * printed and ignored.
    */
   private void setTopicDeltail(VH holder, TopicDetailBean topicDetailBean){
      if(topicDetailBean == null){
         return;
      }
      try {
         ImageLoad.loadImage(activity, topicDetailBean.getUrl(), (ImageView) holder.getView(R.id.iv_icon));
         holder.setText(R.id.tv_topic_name, topicDetailBean.getTopicName());
         holder.setText(R.id.tv_party, topicDetailBean.getJoinNum() + activity.getString(R.string.egg_attend));
         holder.setText(R.id.tv_dynamic, topicDetailBean.getPostNum() + activity.getString(R.string.dynamic_voice_number));
         holder.setText(R.id.tv_desc, topicDetailBean.getDescription());
         ImageView iv_bg = holder.getView(R.id.iv_bg);
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
         // The background spans the full screen width at a fixed 150 dp height and then gets a
         // blurred, rounded copy of the topic image, with 20 passed to loadImageBlurRounder.
         layoutParams.width = ScreenUtils.getScreenWidth(activity);
         layoutParams.height = com.ralrorex.ear.utils.PXUtil.dip2px(activity, 150.0f);
         iv_bg.setLayoutParams(layoutParams);
         ImageLoad.loadImageBlurRounder(activity, topicDetailBean.getUrl(), iv_bg, 20);

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * 显示评论
    *
    * @param holder
    * @param listBean
    */
   private void setCommentList(VH holder, DynamicBean listBean) {
      // A fresh CommentSimpleAdapter is set on every bind. The more link depends on getCommentNum,
      // not on the size of the embedded list: it shows only above 5, so a post with 6 comments
      // shows it and one with 5 does not.
      RecyclerView ryComment = holder.getView(R.id.ry_comment);
      TextView tvMoreComment = holder.getView(R.id.tv_more_comment);
      List<CommentBean> list = listBean.getCommentList();
      if (list != null && list.size() > 0) {
         ryComment.setAdapter(new CommentSimpleAdapter(list,listBean));
         ryComment.setVisibility(View.VISIBLE);
         tvMoreComment.setOnClickListener(v -> {
            if (mListener != null) {
               mListener.msgClick(holder.getAdapterPosition(), listBean);
            }
         });
         if (listBean.getCommentNum() > 5) {
            tvMoreComment.setVisibility(View.VISIBLE);
         } else {
            tvMoreComment.setVisibility(View.GONE);
         }
      } else {
         ryComment.setVisibility(View.GONE);
         tvMoreComment.setVisibility(View.GONE);
      }
   }

   /**
    * 显示评论点赞
    *
    * @param holder
    * @param listBean
    */
   private void showMsgAndlike(VH holder, DynamicBean listBean) {
      // Concatenating with "" turns the counts into text. The like view is marked selected only
      // when getIsPraise returns 1.
      holder.setText(R.id.tv_msg, "" + listBean.getCommentNum());
      TextView tvLike = holder.getView(R.id.tv_like);
      tvLike.setText("" + listBean.getPraiseNum());
      if (listBean.getIsPraise() == 1) {
         tvLike.setSelected(true);
      } else {
         tvLike.setSelected(false);
      }
   }

   /**
    * 显示用户数据
    *
    * @param holder
    * @param listBean
    */
   private void showUserData(VH holder, DynamicBean listBean) {
      // The remark, when set, replaces the nickname both here and in the chat entry below.
      ImageLoad.loadImageCircle(activity, listBean.getThumbIconUrl(), (ImageView) holder.getView(R.id.iv_user_portrait));
      holder.setText(R.id.tv_name, TextUtils.isEmpty(listBean.getRemark()) ? listBean.getNickName() : listBean.getRemark());
      if (listBean.getSex() == 1) {
         ImageLoad.loadImage(activity, R.mipmap.ic_sex_man, (ImageView) holder.getView(R.id.iv_sex));
      } else {
         ImageLoad.loadImage(activity, R.mipmap.ic_sex_woman, (ImageView) holder.getView(R.id.iv_sex));
      }
      StringUtils.setNickNameStyle(((TextView) holder.getView(R.id.tv_name)), listBean.getVip());
      holder.setText(R.id.tv_time, TimeUtils.formatRelative(activity, (listBean.getCreateTime())));
      ImageView ivWorth = (ImageView) holder.getView(R.id.iv_worth);
      ImageView ivCharm = (ImageView) holder.getView(R.id.iv_charm);
      ImageView iv_chat = (ImageView) holder.getView(R.id.iv_chat);
      ImageView iv_online = (ImageView) holder.getView(R.id.iv_online);
      TextView tv_online = (TextView) holder.getView(R.id.tv_online);

      LevelView levelView = (LevelView) holder.getView(R.id.level_view);
      levelView.setLevelView(listBean.getLevel());
      if (listBean.getVip() > 0) {
         // The VIP badge is found by drawable name built from the level, for example VIP 2 looks
         // up vip_leavel_2.
         ImageLoad.loadImage(activity, GetResourcesUtils.getDrawableId(activity, "vip_leavel_" + listBean.getVip()), (ImageView) holder.getView(R.id.iv_vip));
         holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
      } else {
         holder.getView(R.id.iv_vip).setVisibility(View.GONE);
      }
      // Level 0 shows the level-1 badge greyed out through a zero-saturation colour filter. Other
      // levels clear the filter, which a recycled view might otherwise keep from an earlier row.
      // Charm below follows the same rule.
      if (listBean.getWealthLevel() == 0) {
         ColorMatrix matrix = new ColorMatrix();
         matrix.setSaturation(0);
         ColorMatrixColorFilter colorMatrxFilter = new ColorMatrixColorFilter(matrix);
         ivWorth.setColorFilter(colorMatrxFilter);
         ImageLoad.loadImage(activity, GetResourcesUtils.getDrawableId(activity, "level_dj_" + 1), ivWorth);
      } else {
         ivWorth.setColorFilter(null);
         ImageLoad.loadImage(activity, GetResourcesUtils.getDrawableId(activity, "level_dj_" + listBean.getWealthLevel()), ivWorth);
      }
      if (listBean.getCharmLevel() == 0) {
         ColorMatrix matrix = new ColorMatrix();
         matrix.setSaturation(0);
         ColorMatrixColorFilter colorMatrxFilter = new ColorMatrixColorFilter(matrix);
         ivCharm.setColorFilter(colorMatrxFilter);
         ImageLoad.loadImage(activity, GetResourcesUtils.getDrawableId(activity, "level_ml_" + 1), ivCharm);
      } else {
         ivCharm.setColorFilter(null);
         ImageLoad.loadImage(activity, GetResourcesUtils.getDrawableId(activity, "level_ml_" + listBean.getCharmLevel()), ivCharm);
      }

      // The chat button is hidden on the current user's own posts and for authors with role 3.
      iv_chat.setVisibility(listBean.getUserId() == UserCache.userId || listBean.getRole() == 3 ? View.GONE : View.VISIBLE);
      iv_chat.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // Builds a chat-list entry from the post author's display name, id, avatar and sex,
            // and opens ChatActivity with it.
            MessageListBean.DataBean.ChatListBean bean = new MessageListBean.DataBean.ChatListBean();
            bean.setAlias(TextUtils.isEmpty(listBean.getRemark())?listBean.getNickName():listBean.getRemark());
            bean.setSort(3);
            bean.setTargetId(listBean.getUserId());
            bean.setThumbIconURL(listBean.getThumbIconUrl());
            bean.setSex(listBean.getSex());
            ChatActivity.start(activity, bean);
         }
      });
      // Both online views are marked selected only when getOnline returns 1, which also picks the
      // online or offline label.
      iv_online.setSelected(listBean.getOnline() == 1);
      tv_online.setSelected(listBean.getOnline() == 1 ? true : false);
      tv_online.setText(listBean.getOnline() == 1?"在线":"离线");

   }

   /**
    * Counts mSquareList, while getItemViewType and bind index the base list, so a position valid
    * here must be valid there too.
    */
   @Override
   public int getItemCount() {
      return mSquareList.size();
   }

   /**
    * Maps each row kind to its layout; any other kind returns -1.
    */
   @Override
   public int getLayoutId(int viewType) {
      int ret = -1;
      switch (viewType) {
         case VIEW_TYPE_TOPIC_LIST:
            ret = R.layout.item_square_new_topic_list;
            break;
         case VIEW_TYPE_NEARBY_PEOPLE:
            ret = R.layout.item_square_new_nearby_people;
            break;
         case VIEW_TYPE_TOPIC_DETAIL:
            ret = R.layout.topic_del_top_item;
            break;
         case VIEW_TYPE_OTHER:
            ret = R.layout.item_square_new;
            break;
      }
      return ret;
   }

   @Override
   public void doInitCustomerViews(VH vh) {

   }

   /**
    * 处理关键字内容显示
    *
    * @param name
    * @param view
    * @param listBean
    */
   private void setContentSpan(String name, TextView view, DynamicBean listBean) {
      // Merges the mention map, the forward map and the author's own name-to-id pair, then colours
      // and links every "@name" found in the trimmed content.
      String content = listBean.getContent().trim();
      String atMap = listBean.getAtMap();
      String forwardMap = listBean.getForwardMap();

      // Later entries overwrite earlier keys: forwardMap replaces same-named atMap entries, and
      // the author's own entry wins over both.
      HashMap mapList = (HashMap) JsonUtil.jsonToMap(atMap);
      mapList.putAll((HashMap) JsonUtil.jsonToMap(forwardMap));
      mapList.put(listBean.getNickName(), listBean.getUserId());

      SpannableString spannableString = new SpannableString(content);
      view.setMovementMethod(LinkMovementMethod.getInstance());
      for (String key : (Set<String>) mapList.keySet()) {
         String attrContent;
         // Both callers in this class pass "@", so keys here are always matched with a leading @.
         if (!TextUtils.isEmpty(name)) {
            attrContent = "@" + key;
         } else {
            attrContent = key;
         }
         if (content.contains(attrContent)) {
            // Counts occurrences from the length difference. For example, "@Ann hi @Ann" has 12
            // characters; removing both "@Ann" leaves 4, so (12 - 4) / 4 = 2 spans.
            int count = (content.length() - content.replace(attrContent, "").length()) / attrContent.length();
            int start = 0;
            for (int i = 0; i < count; i++) {
               // Each search starts just past the previous match, so every occurrence gets its own
               // pair of spans.
               int spanStart = content.indexOf(attrContent, start);
               start = spanStart + attrContent.length();
               spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2071FF")),
                       spanStart, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
               // The map value's text must parse as an int, or Integer.parseInt throws
               // NumberFormatException and the whole bind fails.
               spannableString.setSpan(new TextClick(key, Integer.parseInt(mapList.get(key).toString())),
                       spanStart, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
         }

      }
      view.setText(spannableString);
   }

   /**
    * 设置活动详情
    *
    * @param holder
    * @param listBean
    */
   private void setActiveData(VH holder, DynamicResource listBean) {
      holder.setText(R.id.tv_active_title, listBean.getTitle());
      holder.setText(R.id.tv_active_content, listBean.getDescription());
      ImageLoad.loadImage(activity, ChangeImgUrlRule.ChangeUrlWithRule(listBean.getThumbUrl(),"100"), (ImageView) holder.getView(R.id.iv_active_icon));
      holder.getView(R.id.ll_active).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // On tap, builds JSON with the current user id and the stored login token, and passes
            // the current Unix time in seconds with that JSON to AESEncoder.encrypt. The time and
            // the URL-encoded result are appended as signature and data, so the link must not
            // already carry a query string, because "?" is appended unconditionally.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", "" + UserCache.userId);
            jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
            long signature = new Date().getTime() / 1000L;
            String singGet = AESEncoder.encrypt(signature, jsonObject.toString());
            String link = listBean.getLink() + "?signature=" + signature + "&data=" + URLEncoder.encode(singGet);
            BrowserActivity.start(activity, link);
         }
      });
   }

   /**
    * 设置活动详情  root
    *
    * @param holder
    * @param listBean
    */
   private void setActiveDataRoot(VH holder, DynamicResource listBean) {
      // Same flow as setActiveData, applied to the forwarded post's views and requesting the
      // thumbnail with "200" instead of "100".
      holder.setText(R.id.tv_active_title_root, listBean.getTitle());
      holder.setText(R.id.tv_active_content_root, listBean.getDescription());
      ImageLoad.loadImage(activity, ChangeImgUrlRule.ChangeUrlWithRule(listBean.getThumbUrl(),"200"), (ImageView) holder.getView(R.id.iv_active_icon_root));
      holder.getView(R.id.ll_active_root).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", "" + UserCache.userId);
            jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
            long signature = new Date().getTime() / 1000L;
            String singGet = AESEncoder.encrypt(signature, jsonObject.toString());
            String link = listBean.getLink() + "?signature=" + signature + "&data=" + URLEncoder.encode(singGet);
            BrowserActivity.start(activity, link);
         }
      });
   }

   private void setContentMultiPic(VH holder, List<DynamicResource> resourceList, DynamicBean listBean) {
   }

   private void setRootMultiPic(VH holder, DynamicBean listBean) {
   }

   /**
    * 附近人数据显示 适配器
    */
   class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.NearbyViewHolder> {

      @NonNull
      @Override
      public NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // Inflates against parent without attaching it, so the row's layout params come from the
         // RecyclerView.
         View view = LayoutInflater.from(activity).inflate(R.layout.item_nearby, parent, false);
         return new NearbyViewHolder(view);
      }

      @Override
      public void onBindViewHolder(@NonNull NearbyViewHolder holder, int position) {
         // Reads the outer mPeopleNearby directly, so the rows and the count follow whatever list
         // the outer adapter holds at the moment.
         PeopleNearbyBean.DataBean dataBean = mPeopleNearby.get(position);
         String iconurl = dataBean.getThumbIconUrl();
         int sex = dataBean.getSex();
         String nickName = dataBean.getNickName();
         double distance = dataBean.getDistance(); //距离/千米
         // Distances are in kilometres. Values above 1 are truncated, so 2.7 shows "2 km". Values
         // up to 1 become metres through BigDecimal built from the decimal text, so 0.3456 gives
         // 345.6, rounded to "346 m", and exactly 1 shows "1000 m".
         if (distance > 1) {
            holder.mTvDistance.setText((int) distance + " km");
         } else {
            // 乘以1000换算成米
            BigDecimal b = new BigDecimal(String.valueOf(distance));
            BigDecimal v1 = b.multiply(new BigDecimal("1000"));
            long round = Math.round(v1.doubleValue());
            holder.mTvDistance.setText(round + " m");
         }
         // A null icon URL or an empty name leaves the recycled row's earlier avatar or name in
         // place.
         if (iconurl != null) {
            ImageLoad.loadImageCircle(activity, iconurl, holder.mIvIcon);
         }
         if (sex == 1) {
            ImageLoad.loadImage(activity, R.mipmap.ic_sex_man, holder.mIvSex);
         } else {
            ImageLoad.loadImage(activity, R.mipmap.ic_sex_woman, holder.mIvSex);
         }
         if (!TextUtils.isEmpty(nickName)) {
            holder.mTvName.setText(nickName);
         }
         // Both taps report the position captured at bind time, not the one at tap time.
         holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
               mListener.friendItemClick(position, dataBean);
            }
         });
         holder.mTvAddFriend.setOnClickListener(v -> {
            if (mListener != null) {
               mListener.friendAddClick(position, mPeopleNearby.get(position));
            }
         });
      }

      @Override
      public int getItemCount() {
         return mPeopleNearby.size();
      }

      /**
       * Fields are filled in the constructor by ButterKnife.bind, through
       * SquareNewAdapter$NearbyAdapter$NearbyViewHolder_ViewBinding.
       */
      class NearbyViewHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.iv_icon)
         ImageView mIvIcon;
         @BindView(R.id.tv_name)
         TextView mTvName;
         @BindView(R.id.iv_sex)
         ImageView mIvSex;
         @BindView(R.id.tv_distance)
         TextView mTvDistance;
         @BindView(R.id.tv_add_friend)
         TextView mTvAddFriend;

         public NearbyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
         }
      }
   }

   /**
    * Shows a post's embedded comments as "name: " followed by the content. It holds the same
    * comment list the bean returned, without copying it.
    */
   class CommentSimpleAdapter extends RecyclerView.Adapter<CommentSimpleAdapter.CommentSimpleViewHolder>{
      List<CommentBean> mCommentBeans;
      DynamicBean listBean;
      public CommentSimpleAdapter(List<CommentBean> mCommentBeans,DynamicBean listBean) {
         this.mCommentBeans = mCommentBeans;
         this.listBean = listBean;
      }

      @NonNull
      @Override
      public CommentSimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(activity).inflate(R.layout.item_comment_simple, parent, false);
         return new CommentSimpleViewHolder(view);
      }

      @Override
      public void onBindViewHolder(@NonNull CommentSimpleViewHolder holder, int position) {
         CommentBean commentBean = mCommentBeans.get(position);
         holder.tv_comment_reply_content.setText(commentBean.content);
         // The remark, when set, replaces the commenter's nickname; tapping the name opens that
         // commenter's profile.
         holder.tv_comment_reply_name.setText((TextUtils.isEmpty(commentBean.remark) ? commentBean.nickName : commentBean.remark) + ": ");
         holder.tv_comment_reply_name.setOnClickListener(v -> {
            UserInfoActivity.start(activity, commentBean.userId);
         });
      }

      @Override
      public int getItemCount() {
         return mCommentBeans.size();
      }

      /**
       * Its two fields are filled by ButterKnife.bind through
       * SquareNewAdapter$CommentSimpleAdapter$CommentSimpleViewHolder_ViewBinding.
       */
      class CommentSimpleViewHolder extends RecyclerView.ViewHolder{
         @BindView(R.id.tv_comment_reply_name)
         TextView tv_comment_reply_name;
         @BindView(R.id.tv_comment_reply_content)
         TextView tv_comment_reply_content;
         public CommentSimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
         }
      }
   }

   /**
    * Receives every feed tap. Post-row callbacks get the holder's adapter position read at tap
    * time, while the nearby callbacks get the position captured when the nearby row was bound.
    */
   public interface OnClickListener {
      void itemClick(int position, DynamicBean listBean);

      void itemRootClick(int position, DynamicBean listBean);

      void ActiveClick(int position, DynamicBean listBean);

      void forwardClick(int position, DynamicBean listBean);

      void portraitClick(int position, DynamicBean listBean);

      void msgClick(int position, DynamicBean listBean);

      void likeClick(int position, DynamicBean listBean);

      void elseClick(int position, DynamicBean listBean);

      /**
       * 附近人 接口
       *
       * @param position
       * @param bean
       */
      void friendItemClick(int position, PeopleNearbyBean.DataBean bean);

      /**
       * 附近人 添加好友
       *
       * @param position
       * @param bean
       */
      void friendAddClick(int position, PeopleNearbyBean.DataBean bean);

      void previewPic(BasePopupView popup, int position);
   }
}
