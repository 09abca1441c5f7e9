/*
 * Screen with a title bar and back button that shows the open-room information layout. It has no
 * presenter, and its only setup is the title text and the back button.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.utils.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;

public class OpenAboutActivity extends BaseNewActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The caller must be an Activity, so the plain startActivity call needs no new-task flag.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, OpenAboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent with zero alpha and no offset view, so the layout can
        // draw behind it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_open_about);
        // mTvTitle stays null until this bind, so doInitViews depends on it having run first.
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        mTvTitle.setText(getString(R.string.mine_open_room));
    }

    @Override
    public void doRegisterSubViews() {
        // The back button is registered as a sub view through the IViewBase cast.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {

    }


}
