/*
 * Shows a game's rule images, with a left and right tab to switch pages when there are exactly
 * two. doSetContentView inflates the layout and binds the annotated fields, and doSetPresenter
 * attaches a GameRulePresenter whose mGameInfoBean supplies the rule URLs for the tabs. The
 * IViewGameRule callbacks fill the screen: setData shows the first rule page or closes the screen
 * when there is none, setBg loads a background from assets, and setGameBg loads an image into the
 * rule view. Each rule page goes through loadRuleImg, which sizes the rule view to the image's
 * aspect ratio before showing it.
 */
package com.ralrorex.ear.module.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.custom_view.view.impl.BackButton;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.game.presenter.GameRulePresenter;
import com.ralrorex.ear.module.game.view.IViewGameRule;
import com.ralrorex.ear.network.bean.GameInfoBean;
import com.ralrorex.ear.utils.IOUtil;
import com.ralrorex.ear.utils.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;

public class GameRuleActivity extends BaseNewActivity<GameRulePresenter> implements IViewGameRule {
    @BindView(R.id.iv_back)
    BackButton ivBack;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_top)
    ImageView iv_top;

    /**
     * Puts the game code and a url into the intent as extras "gameCode" and "url"; the overload
     * below sends only the game code.
     */
    public static void start(Context context, int gameCode,String url) {
        Intent intent = new Intent(context, GameRuleActivity.class);
        intent.putExtra("gameCode", gameCode);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    public static void start(Context context, int gameCode) {
        Intent intent = new Intent(context, GameRuleActivity.class);
        intent.putExtra("gameCode", gameCode);
        context.startActivity(intent);
    }
    @Override
    protected void setStatusBar() {
        // The project's StatusBarUtil is called first, then the library class of the same name,
        // which needs its full name here because the simple names clash, switches the bar to light
        // mode.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {

    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_game_rule);
        // Binding must follow setContentView because the binding searches the window's decor view
        // for required ids.
        ButterKnife.bind(this);
    }

    @Override
    public void doRegisterSubViews() {
        // The back button is found by id and registered through IViewBase, so its view must
        // implement that interface.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new GameRulePresenter(this, this));
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The selected state stops a tap on the tab that is already showing from reloading
                // the same image.
                if (!ivLeft.isSelected()) {
                    ivLeft.setSelected(true);
                    ivRight.setSelected(false);
                    // Left is page 0 and right is page 1 of the rules list.
                    loadRuleImg(getPresenter().mGameInfoBean.getRulesList()[0]);
                }
                break;
            case R.id.iv_right:
                if (!ivRight.isSelected()) {
                    ivLeft.setSelected(false);
                    ivRight.setSelected(true);
                    loadRuleImg(getPresenter().mGameInfoBean.getRulesList()[1]);
                }
                break;
        }
    }

    @Override
    public void setBg(int mRoomType) {
        // Builds the asset path from the room type, so a type of 3 reads gamebg/bg_3.png.
        Bitmap bitmap = IOUtil.assets2Bitmap("gamebg/bg_" + mRoomType + ".png");
        ImageLoad.loadImageBitmap(this, bitmap, iv_bg);
    }

    @Override
    public void setData(GameInfoBean data) {
        // A null or empty rules list shows a toast and finishes the activity instead of loading an
        // image.
        if(data.getRulesList()!=null&&data.getRulesList().length>0) {
            loadRuleImg(data.getRulesList()[0]);
        }else{
            ToastUtil.show(getString(R.string.no_data_rule));
            finish();
        }
        // The left tab starts selected to match page 0, which was just loaded.
        ivLeft.setSelected(true);
        ivRight.setSelected(false);
        // The tab bar is shown only for exactly two pages; a single page or more than two hides
        // it.
        if (data != null && data.getRulesList()!=null && data.getRulesList().length == 2) {
            llCheck.setVisibility(View.VISIBLE);
        } else {
            llCheck.setVisibility(View.GONE);
        }
    }
    private void loadRuleImg(String url){
        // The first load fetches the bitmap only to read its size; nothing is drawn from it.
        Glide.with(mActivity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams params1 = ivRule.getLayoutParams();
                // Width is the screen width minus 30dp, e.g. 1080px minus 90px at density 3 gives
                // 990.
                params1.width = ScreenUtils.getScreenWidth(mActivity) - PXUtil.dip2px(30);
                // Multiplying by 1.0 keeps the ratio from integer division, so a 750 by 1500 image
                // at width 990 gets height 1980.
                params1.height = (int) (params1.width * 1.0 * resource.getHeight() / resource.getWidth());
                ivRule.setLayoutParams(params1);
                // The image is loaded again through ImageLoad into the now-resized view.
                ImageLoad.loadImage(mActivity, url, ivRule);
            }
        });
    }

    @Override
    public void setGameBg(String icon) {
        // The icon goes into the rule view, not the background view, and the top image is hidden.
        ImageLoad.loadImage(this, icon, ivRule);
        iv_top.setVisibility(View.GONE);
    }
}
