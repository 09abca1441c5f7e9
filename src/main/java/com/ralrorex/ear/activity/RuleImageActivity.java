/*
 * Full-screen image screen. start puts the url under the "url" extra; doInitViews reads that extra
 * back, loads it into iv_rule, and wires a back button that finishes the screen.
 */
package com.ralrorex.ear.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.presenter.RuleImagePresenter;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.game.view.IViewRuleImage;

/**
 * 规则说明图：整页显示传入地址的图片。
 */
public class RuleImageActivity extends BaseNewActivity<RuleImagePresenter> implements IViewRuleImage {

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, RuleImageActivity.class);
        // This key must match the getStringExtra call in doInitViews; a null url is passed
        // unchanged to the image loader.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_rule_image);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        // This activity serves as both the context and the view of the presenter.
        setPresenter(new RuleImagePresenter(this, this));
    }

    @Override
    public void doInitViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ImageLoad.loadImage(this, getIntent().getStringExtra("url"), (ImageView) findViewById(R.id.iv_rule));
    }
}
