/*
 * Looks up the room screen's views and stores them in fields of a RoomActivity, then clears those
 * fields again on demand. The constructor runs once, after the activity's layout is in place: it
 * resolves each view by id, casts it to the declared type, and assigns it to the activity.
 * Twenty-four of those views also get a click listener, and every one of them forwards to the
 * activity's single onClick. Each clickable view is kept in a private field here, so that unbind
 * can detach its listener after nulling the activity's fields.
 */
package com.ralrorex.ear.module.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.MyBanner;
import com.ralrorex.ear.custom_view.RoomBgView;
import com.ralrorex.ear.custom_view.view.impl.MicView;
import com.ralrorex.ear.custom_view.view.impl.animation.HorizontalAnimationView;
import com.ralrorex.ear.view.CircleWithRedBoradeProgressBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Keeps two kinds of state: the bound activity, and the raw clickable views whose listeners must
 * be removed later. Once unbind has run, this instance can't be used again.
 */
public class RoomActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind nulls it and then checks it, so a second
     * unbind call fails instead of doing the cleanup twice.
     */
    private RoomActivity target;
    /**
     * Each of these View fields holds a view that got a listener in the constructor. They are
     * stored as plain View, separate from the typed field on the activity, because unbind clears
     * the activity's field first and would have no handle left to detach the listener.
     */
    private View tvFocusView;
    private View ivRoomMoreView;
    private View tvNoticeView;
    private View ivShareView;
    private View ivBottomMcView;
    private View ivBottomVoiceView;
    private View ivBottomChatView;
    private View ivBottomEnjoyView;
    private View ivBottomMoreView;
    private View ivBottomPresentView;
    private View llRankView;
    private View ivGuiView;
    private View ivRecommendGoldView;
    private View ivBottomMessageView;
    private View ivRoomTypeView;
    private View ivRecommendView;
    private View tvFollowView;
    private View ivGuideTopView;
    private View ivGuideBottomView;
    private View ivGuideMicsView;
    private View llGuideMsgView;
    private View llGuideMessageView;
    private View llGuideGiftView;
    /**
     * The only clickable view with no matching field on the activity. The constructor wires its
     * click and nothing else, so this reference is what lets unbind detach it.
     */
    private View ivGuideGiftView;

    /**
     * Uses the window's decor view as the root, so the lookups cover the whole window content.
     * setContentView must already have run, or the first required lookup throws.
     */
    @UiThread
    public RoomActivity_ViewBinding(RoomActivity target) {
        // getWindow().getDecorView() creates the decor view if it doesn't exist yet, so this call
        // doesn't fail on a null root. A layout that hasn't been inflated still ends in a
        // missing-view exception further down.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomActivity_ViewBinding(final RoomActivity target, View source) {
        // Stored before any lookup runs. If a required view is missing, the constructor throws
        // partway through, and the activity is left with only some of its fields set.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id isn't found or when the
        // view isn't the requested class. The quoted description is only used to build that
        // exception's message, so it should name the field it refers to.
        target.roomBg = Utils.findRequiredViewAsType(source, R.id.room_bg, "field 'roomBg'", RoomBgView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        // A single local is reused for every clickable view. Each block overwrites it, so the
        // value has to be copied into its own field before the next block runs.
        View view;
        // For clickable views, the lookup and the cast happen in separate steps. The untyped View
        // is needed both for the listener field and for the cast, and the description names the
        // field and the method so a missing id points at both.
        view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onClick'");
        // castView throws IllegalStateException if the found view isn't a TextView (or a
        // subclass), using the shorter field-only description.
        target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
        // Saved before the listener is attached. unbind relies on this reference being non-null,
        // because it calls setOnClickListener on it without any check.
        tvFocusView = view;
        // DebouncingOnClickListener keeps one enabled flag shared by all its instances. After a
        // click it ignores further clicks on any of these views until a task posted to the main
        // thread turns the flag back on, so two quick taps, even on different buttons here, reach
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same onClick with the clicked view.
                // onClick therefore has to tell the buttons apart, for example by p0.getId(), and
                // a new clickable id only takes effect once onClick handles it.
                target.onClick(p0);
            }
        });
        // Same find, cast, store and listen sequence as above. Each clickable view below repeats
        // it with only the id, the field and the cast type changed.
        view = Utils.findRequiredView(source, R.id.iv_room_more, "field 'ivRoomMore' and method 'onClick'");
        target.ivRoomMore = Utils.castView(view, R.id.iv_room_more, "field 'ivRoomMore'", ImageView.class);
        ivRoomMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A plain lookup with no listener. Views bound this way are only assigned to the activity
        // and aren't kept in this class.
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onClick'");
        target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        tvNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The description uses the activity field's own spelling, iv_share. The private copy here
        // is ivShareView.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Eight MicView slots, mic_0 through mic_7, are bound one by one into separate fields. No
        // array is built, so code that loops over slots has to list all eight fields itself.
        target.mic0 = Utils.findRequiredViewAsType(source, R.id.mic_0, "field 'mic0'", MicView.class);
        target.mic1 = Utils.findRequiredViewAsType(source, R.id.mic_1, "field 'mic1'", MicView.class);
        target.mic2 = Utils.findRequiredViewAsType(source, R.id.mic_2, "field 'mic2'", MicView.class);
        target.mic3 = Utils.findRequiredViewAsType(source, R.id.mic_3, "field 'mic3'", MicView.class);
        target.mic4 = Utils.findRequiredViewAsType(source, R.id.mic_4, "field 'mic4'", MicView.class);
        target.mic5 = Utils.findRequiredViewAsType(source, R.id.mic_5, "field 'mic5'", MicView.class);
        target.mic6 = Utils.findRequiredViewAsType(source, R.id.mic_6, "field 'mic6'", MicView.class);
        target.mic7 = Utils.findRequiredViewAsType(source, R.id.mic_7, "field 'mic7'", MicView.class);
        // llMics holds the LinearLayout with id ll_mics. Whether the eight MicViews sit inside it
        // depends on the layout, not on this code.
        target.llMics = Utils.findRequiredViewAsType(source, R.id.ll_mics, "field 'llMics'", LinearLayout.class);
        target.ll_love = Utils.findRequiredViewAsType(source, R.id.ll_love, "field 'll_love'", LinearLayout.class);
        target.ll_enter_desc = Utils.findRequiredViewAsType(source, R.id.ll_enter_desc, "field 'll_enter_desc'", LinearLayout.class);
        // The bottom-bar buttons from here on are all cast to ImageView, so their layout entries
        // must be ImageView or a subclass of it.
        view = Utils.findRequiredView(source, R.id.iv_bottom_mc, "field 'ivBottomMc' and method 'onClick'");
        target.ivBottomMc = Utils.castView(view, R.id.iv_bottom_mc, "field 'ivBottomMc'", ImageView.class);
        ivBottomMcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bottom_voice, "field 'ivBottomVoice' and method 'onClick'");
        target.ivBottomVoice = Utils.castView(view, R.id.iv_bottom_voice, "field 'ivBottomVoice'", ImageView.class);
        ivBottomVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bottom_chat, "field 'ivBottomChat' and method 'onClick'");
        target.ivBottomChat = Utils.castView(view, R.id.iv_bottom_chat, "field 'ivBottomChat'", ImageView.class);
        ivBottomChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bottom_enjoy, "field 'ivBottomEnjoy' and method 'onClick'");
        target.ivBottomEnjoy = Utils.castView(view, R.id.iv_bottom_enjoy, "field 'ivBottomEnjoy'", ImageView.class);
        ivBottomEnjoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onClick'");
        target.ivBottomMore = Utils.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'", ImageView.class);
        ivBottomMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Id iv_bottom_present is bound to the activity field ivBottomRedPresent, while the
        // listener copy is called ivBottomPresentView. Renaming either one means changing this
        // line, its description string, and the matching line in unbind.
        view = Utils.findRequiredView(source, R.id.iv_bottom_present, "field 'ivBottomRedPresent' and method 'onClick'");
        target.ivBottomRedPresent = Utils.castView(view, R.id.iv_bottom_present, "field 'ivBottomRedPresent'", ImageView.class);
        ivBottomPresentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The SVGAImageView lookups need the layout to declare that player class at these ids, or
        // the type check throws.
        target.full_animation = Utils.findRequiredViewAsType(source, R.id.full_animation, "field 'full_animation'", SVGAImageView.class);
        target.full_img = Utils.findRequiredViewAsType(source, R.id.full_img, "field 'full_img'", ImageView.class);
        target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.enter_animation = Utils.findRequiredViewAsType(source, R.id.enter_animation, "field 'enter_animation'", SVGAImageView.class);
        target.rl_enter_vip = Utils.findRequiredViewAsType(source, R.id.rl_enter_vip, "field 'rl_enter_vip'", RelativeLayout.class);
        target.iv_enter_icon = Utils.findRequiredViewAsType(source, R.id.iv_enter_icon, "field 'iv_enter_icon'", ImageView.class);
        target.iv_enter_vip_icon = Utils.findRequiredViewAsType(source, R.id.iv_enter_vip_icon, "field 'iv_enter_vip_icon'", ImageView.class);
        target.tv_enter_info = Utils.findRequiredViewAsType(source, R.id.tv_enter_info, "field 'tv_enter_info'", TextView.class);
        target.tv_enter_label = Utils.findRequiredViewAsType(source, R.id.tv_enter_label, "field 'tv_enter_label'", TextView.class);
        target.iv_center_bottom = Utils.findRequiredViewAsType(source, R.id.iv_center_bottom, "field 'iv_center_bottom'", ImageView.class);
        target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tvPkTime'", TextView.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        // The resource id is spelled horizontal_animaiton, and a layout id spelled any other way
        // won't match. Both animation views use the HorizontalAnimationView type.
        target.horizontalAnimationView = Utils.findRequiredViewAsType(source, R.id.horizontal_animaiton, "field 'horizontalAnimationView'", HorizontalAnimationView.class);
        target.horizontalAnimationView2 = Utils.findRequiredViewAsType(source, R.id.horizontal_animaiton2, "field 'horizontalAnimationView2'", HorizontalAnimationView.class);
        // The ll_rank container is itself clickable. It is bound as LinearLayout, so a tap
        // anywhere in it that isn't caught by a child reaches onClick with this view.
        view = Utils.findRequiredView(source, R.id.ll_rank, "field 'll_rank' and method 'onClick'");
        target.ll_rank = Utils.castView(view, R.id.ll_rank, "field 'll_rank'", LinearLayout.class);
        llRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gui, "field 'iv_gui' and method 'onClick'");
        target.iv_gui = Utils.castView(view, R.id.iv_gui, "field 'iv_gui'", ImageView.class);
        ivGuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_recommend_gold, "field 'iv_recommend_gold' and method 'onClick'");
        target.iv_recommend_gold = Utils.castView(view, R.id.iv_recommend_gold, "field 'iv_recommend_gold'", ImageView.class);
        ivRecommendGoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three rank images are display-only. A tap on them reaches onClick only if it bubbles
        // up to the ll_rank parent, and only if they are actually its children in the layout.
        target.iv_rank_1 = Utils.findRequiredViewAsType(source, R.id.iv_rank_1, "field 'iv_rank_1'", ImageView.class);
        target.iv_rank_2 = Utils.findRequiredViewAsType(source, R.id.iv_rank_2, "field 'iv_rank_2'", ImageView.class);
        target.iv_rank_3 = Utils.findRequiredViewAsType(source, R.id.iv_rank_3, "field 'iv_rank_3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_bottom_message, "field 'iv_bottom_message' and method 'onClick'");
        target.iv_bottom_message = Utils.castView(view, R.id.iv_bottom_message, "field 'iv_bottom_message'", ImageView.class);
        ivBottomMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Despite the iv_ prefix, this view is cast to TextView, so the layout must declare a
        // TextView (or a subclass) under id iv_unread.
        target.iv_unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_room_type, "field 'iv_room_type' and method 'onClick'");
        target.iv_room_type = Utils.castView(view, R.id.iv_room_type, "field 'iv_room_type'", ImageView.class);
        ivRoomTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The resource id here is the bare name ID, and the field is tv_ID.
        target.tv_ID = Utils.findRequiredViewAsType(source, R.id.ID, "field 'tv_ID'", TextView.class);
        // Two MyBanner instances, banner_active_up and banner_active, with indicator containers
        // ll_point_up and ll_point bound a few lines below. This code doesn't pair them; it only
        // assigns them.
        target.bannerUp = Utils.findRequiredViewAsType(source, R.id.banner_active_up, "field 'bannerUp'", MyBanner.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_active, "field 'banner'", MyBanner.class);
        target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
        target.ll_point_up = Utils.findRequiredViewAsType(source, R.id.ll_point_up, "field 'll_point_up'", LinearLayout.class);
        target.rl_lian_song = Utils.findRequiredViewAsType(source, R.id.rl_lian_song, "field 'rl_lian_song'", RelativeLayout.class);
        // The CircleWithRedBoradeProgressBar type must match the layout's view class exactly, or a
        // subclass of it, for the type check to pass.
        target.lian_song_progress = Utils.findRequiredViewAsType(source, R.id.lian_song_progress, "field 'lian_song_progress'", CircleWithRedBoradeProgressBar.class);
        target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
        target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
        target.llLeftProgress = Utils.findRequiredViewAsType(source, R.id.ll_left_progress, "field 'llLeftProgress'", LinearLayout.class);
        target.llRightProgress = Utils.findRequiredViewAsType(source, R.id.ll_right_progress, "field 'llRightProgress'", LinearLayout.class);
        target.tvPkLeft = Utils.findRequiredViewAsType(source, R.id.tv_pk_left, "field 'tvPkLeft'", TextView.class);
        target.tvPkRight = Utils.findRequiredViewAsType(source, R.id.tv_pk_right, "field 'tvPkRight'", TextView.class);
        target.llPkTop = Utils.findRequiredViewAsType(source, R.id.ll_pk_top, "field 'llPkTop'", LinearLayout.class);
        target.ll_left_pk_mics = Utils.findRequiredViewAsType(source, R.id.ll_left_pk_mics, "field 'll_left_pk_mics'", LinearLayout.class);
        target.ll_right_pk_mics = Utils.findRequiredViewAsType(source, R.id.ll_right_pk_mics, "field 'll_right_pk_mics'", LinearLayout.class);
        target.iv_pk_center = Utils.findRequiredViewAsType(source, R.id.iv_pk_center, "field 'iv_pk_center'", ImageView.class);
        target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
        target.svg_love = Utils.findRequiredViewAsType(source, R.id.svg_love, "field 'svg_love'", SVGAImageView.class);
        target.iv_love = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'iv_love'", ImageView.class);
        target.progress_love = Utils.findRequiredViewAsType(source, R.id.progress_love, "field 'progress_love'", ProgressBar.class);
        target.tv_love_time = Utils.findRequiredViewAsType(source, R.id.tv_love_time, "field 'tv_love_time'", TextView.class);
        // Three more named MicView slots, in addition to mic0 through mic7, are bound into the
        // separate fields mic_guard, mic_boss and mic_master.
        target.mic_guard = Utils.findRequiredViewAsType(source, R.id.mic_guard, "field 'mic_guard'", MicView.class);
        target.mic_boss = Utils.findRequiredViewAsType(source, R.id.mic_boss, "field 'mic_boss'", MicView.class);
        target.mic_master = Utils.findRequiredViewAsType(source, R.id.mic_master, "field 'mic_master'", MicView.class);
        target.ll_fm_mics = Utils.findRequiredViewAsType(source, R.id.ll_fm_mics, "field 'll_fm_mics'", LinearLayout.class);
        target.ll_mic_more = Utils.findRequiredViewAsType(source, R.id.ll_mic_more, "field 'll_mic_more'", LinearLayout.class);
        target.ll_mic = Utils.findRequiredViewAsType(source, R.id.ll_mic, "field 'll_mic'", LinearLayout.class);
        target.ll_topic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
        target.tv_fm_time = Utils.findRequiredViewAsType(source, R.id.tv_fm_time, "field 'tv_fm_time'", TextView.class);
        // From here, the clickable blocks cover the recommend button, the follow text and the
        // guide overlays. Each one again saves its view for unbind.
        view = Utils.findRequiredView(source, R.id.iv_recommend, "field 'iv_recommend' and method 'onClick'");
        target.iv_recommend = Utils.castView(view, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
        ivRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
        target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        tvFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_guide_top, "field 'iv_guide_top' and method 'onClick'");
        target.iv_guide_top = Utils.castView(view, R.id.iv_guide_top, "field 'iv_guide_top'", ImageView.class);
        ivGuideTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_guide_bottom, "field 'iv_guide_bottom' and method 'onClick'");
        // Unlike the other iv_guide_ views, this one is cast to LinearLayout. The layout must
        // declare a LinearLayout or a subclass at iv_guide_bottom, or castView throws.
        target.iv_guide_bottom = Utils.castView(view, R.id.iv_guide_bottom, "field 'iv_guide_bottom'", LinearLayout.class);
        ivGuideBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_guide_mics, "field 'iv_guide_mics' and method 'onClick'");
        target.iv_guide_mics = Utils.castView(view, R.id.iv_guide_mics, "field 'iv_guide_mics'", ImageView.class);
        ivGuideMicsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_guide_msg and ll_guide_message are two different ids with two different fields. Each
        // gets its own listener and its own saved view.
        view = Utils.findRequiredView(source, R.id.ll_guide_msg, "field 'll_guide_msg' and method 'onClick'");
        target.ll_guide_msg = Utils.castView(view, R.id.ll_guide_msg, "field 'll_guide_msg'", LinearLayout.class);
        llGuideMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guide_message, "field 'll_guide_message' and method 'onClick'");
        target.ll_guide_message = Utils.castView(view, R.id.ll_guide_message, "field 'll_guide_message'", LinearLayout.class);
        llGuideMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guide_gift, "field 'll_guide_gift' and method 'onClick'");
        target.ll_guide_gift = Utils.castView(view, R.id.ll_guide_gift, "field 'll_guide_gift'", LinearLayout.class);
        llGuideGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The guide mic images have no listeners. Taps on them are handled only by whatever
        // clickable parent the layout gives them.
        target.iv_guide_mic_bg = Utils.findRequiredViewAsType(source, R.id.iv_guide_mic_bg, "field 'iv_guide_mic_bg'", ImageView.class);
        target.iv_guide_mic_top = Utils.findRequiredViewAsType(source, R.id.iv_guide_mic_top, "field 'iv_guide_mic_top'", ImageView.class);
        target.iv_guide_mic_bottom = Utils.findRequiredViewAsType(source, R.id.iv_guide_mic_bottom, "field 'iv_guide_mic_bottom'", ImageView.class);
        target.rl_mic_more = Utils.findRequiredViewAsType(source, R.id.rl_mic_more, "field 'rl_mic_more'", RelativeLayout.class);
        // The tab strip and the ViewPager are only looked up here. Connecting the tabs to the
        // pager is left to other code on the activity.
        target.tab_message = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tab_message'", SlidingTabLayout.class);
        target.vp_room_message = Utils.findRequiredViewAsType(source, R.id.vp_room_message, "field 'vp_room_message'", ViewPager.class);
        // rl_video is typed as FrameLayout even though it has the rl_ prefix. The cast follows the
        // type given here, not the name.
        target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", FrameLayout.class);
        // This block binds a method only. The view is found but never cast or assigned to the
        // activity, so the description string names just onClick. The lookup is still required, so
        // the layout must contain iv_guide_gift.
        view = Utils.findRequiredView(source, R.id.iv_guide_gift, "method 'onClick'");
        ivGuideGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first because the field is nulled at once, and the rest of the method
        // still needs the activity.
        RoomActivity target = this.target;
        // A second call finds target already null and throws here, before any view field is
        // touched. The cleanup therefore never runs half a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work that follows. Even if a later line throws, the binder is already
        // marked as used.
        this.target = null;

        // The fields are nulled in the same order they were assigned in the constructor. A field
        // added there needs a matching line here, or the activity keeps holding that view after
        // unbind.
        target.roomBg = null;
        target.tvRoomName = null;
        target.tvFocus = null;
        target.ivRoomMore = null;
        target.tvNumber = null;
        target.tvNotice = null;
        target.iv_share = null;
        target.mic0 = null;
        target.mic1 = null;
        target.mic2 = null;
        target.mic3 = null;
        target.mic4 = null;
        target.mic5 = null;
        target.mic6 = null;
        target.mic7 = null;
        target.llMics = null;
        target.ll_love = null;
        target.ll_enter_desc = null;
        target.ivBottomMc = null;
        target.ivBottomVoice = null;
        target.ivBottomChat = null;
        target.ivBottomEnjoy = null;
        target.ivBottomMore = null;
        target.ivBottomRedPresent = null;
        target.full_animation = null;
        target.full_img = null;
        target.llActivity = null;
        target.rlBg = null;
        target.enter_animation = null;
        target.rl_enter_vip = null;
        target.iv_enter_icon = null;
        target.iv_enter_vip_icon = null;
        target.tv_enter_info = null;
        target.tv_enter_label = null;
        target.iv_center_bottom = null;
        target.tvPkTime = null;
        target.llLabel = null;
        target.horizontalAnimationView = null;
        target.horizontalAnimationView2 = null;
        target.ll_rank = null;
        target.iv_gui = null;
        target.iv_recommend_gold = null;
        target.iv_rank_1 = null;
        target.iv_rank_2 = null;
        target.iv_rank_3 = null;
        target.iv_bottom_message = null;
        target.iv_unread = null;
        target.iv_room_type = null;
        target.tv_ID = null;
        target.bannerUp = null;
        target.banner = null;
        target.ll_point = null;
        target.ll_point_up = null;
        target.rl_lian_song = null;
        target.lian_song_progress = null;
        target.iv_lock = null;
        target.llHot = null;
        target.llLeftProgress = null;
        target.llRightProgress = null;
        target.tvPkLeft = null;
        target.tvPkRight = null;
        target.llPkTop = null;
        target.ll_left_pk_mics = null;
        target.ll_right_pk_mics = null;
        target.iv_pk_center = null;
        target.tv_online = null;
        target.svg_love = null;
        target.iv_love = null;
        target.progress_love = null;
        target.tv_love_time = null;
        target.mic_guard = null;
        target.mic_boss = null;
        target.mic_master = null;
        target.ll_fm_mics = null;
        target.ll_mic_more = null;
        target.ll_mic = null;
        target.ll_topic = null;
        target.tv_fm_time = null;
        target.iv_recommend = null;
        target.tv_topic = null;
        target.tv_follow = null;
        target.iv_guide_top = null;
        target.iv_guide_bottom = null;
        target.iv_guide_mics = null;
        target.ll_guide_msg = null;
        target.ll_guide_message = null;
        target.ll_guide_gift = null;
        target.iv_guide_mic_bg = null;
        target.iv_guide_mic_top = null;
        target.iv_guide_mic_bottom = null;
        target.rl_mic_more = null;
        target.tab_message = null;
        target.vp_room_message = null;
        target.rl_video = null;

        // Each anonymous listener captures the final target, so a view left with its listener
        // would keep the activity reachable. Removing the listener before nulling the saved view
        // breaks that link, and it assumes the constructor finished and stored all 24 views.
        tvFocusView.setOnClickListener(null);
        tvFocusView = null;
        ivRoomMoreView.setOnClickListener(null);
        ivRoomMoreView = null;
        tvNoticeView.setOnClickListener(null);
        tvNoticeView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivBottomMcView.setOnClickListener(null);
        ivBottomMcView = null;
        ivBottomVoiceView.setOnClickListener(null);
        ivBottomVoiceView = null;
        ivBottomChatView.setOnClickListener(null);
        ivBottomChatView = null;
        ivBottomEnjoyView.setOnClickListener(null);
        ivBottomEnjoyView = null;
        ivBottomMoreView.setOnClickListener(null);
        ivBottomMoreView = null;
        ivBottomPresentView.setOnClickListener(null);
        ivBottomPresentView = null;
        llRankView.setOnClickListener(null);
        llRankView = null;
        ivGuiView.setOnClickListener(null);
        ivGuiView = null;
        ivRecommendGoldView.setOnClickListener(null);
        ivRecommendGoldView = null;
        ivBottomMessageView.setOnClickListener(null);
        ivBottomMessageView = null;
        ivRoomTypeView.setOnClickListener(null);
        ivRoomTypeView = null;
        ivRecommendView.setOnClickListener(null);
        ivRecommendView = null;
        tvFollowView.setOnClickListener(null);
        tvFollowView = null;
        ivGuideTopView.setOnClickListener(null);
        ivGuideTopView = null;
        ivGuideBottomView.setOnClickListener(null);
        ivGuideBottomView = null;
        ivGuideMicsView.setOnClickListener(null);
        ivGuideMicsView = null;
        llGuideMsgView.setOnClickListener(null);
        llGuideMsgView = null;
        llGuideMessageView.setOnClickListener(null);
        llGuideMessageView = null;
        llGuideGiftView.setOnClickListener(null);
        llGuideGiftView = null;
        // Detached like the others even though the activity has no field for this view. Its
        // listener still captures the activity.
        ivGuideGiftView.setOnClickListener(null);
        ivGuideGiftView = null;
    }
}
