/*
 * Shows the result of grabbing a room red package. A null bean or a zero amount gets the failure
 * layout. Otherwise it shows the grabber's name and round avatar, the amount won, and a gold or
 * diamond icon. Everything is filled once in the constructor from the bean, and the confirm button
 * only dismisses the popup.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomRobRedPackageBean;
import com.ralrorex.ear.utils.StringUtils;

import razerdp.basepopup.BasePopupWindow;

public class RoomRedPackagePopupNew extends BasePopupWindow {

    private final ImageView mIvIcon;
    private final TextView mTvName;
    private final TextView mTvErrorRemind;
    private final LinearLayout mLlNumber;
    private final TextView mTvGoldNumber;
    private final LinearLayout mLlFail;
    private final TextView mIvConfirm;
    private Context mContext;
    /**
     * Bean passed to the constructor; it may be null, and null selects the failure layout.
     */
    private RoomRobRedPackageBean.DataBean mRedPackageBean;
    private LinearLayout ll_bg;
    private ImageView iv_icon_type;


    public RoomRedPackagePopupNew(Context context, RoomRobRedPackageBean.DataBean noticeBean) {
        super(context);
        mContext = context;
        mRedPackageBean = noticeBean;
        mIvIcon = findViewById(R.id.iv_icon);
        mTvName = findViewById(R.id.tv_name);
        mTvErrorRemind = findViewById(R.id.tv_error_remind);
        mLlNumber = findViewById(R.id.ll_number);
        mTvGoldNumber = findViewById(R.id.tv_gold_number);
        mLlFail = findViewById(R.id.ll_fail);
        mIvConfirm = findViewById(R.id.iv_confirm);
        iv_icon_type = findViewById(R.id.iv_icon_type);
        ll_bg = findViewById(R.id.ll_bg);

        // A null bean and an rp of 0 both count as a failed grab; the name and avatar are still
        // filled when the bean exists but its amount is 0.
        if (mRedPackageBean == null || mRedPackageBean.getRp() == 0) {
            if (mRedPackageBean != null) {
                mTvName.setText(noticeBean.getNickName() + getContext().getString(R.string.room_qiang_red));
                ImageLoad.loadImageCircle(mContext, noticeBean.getThumbIconUrl(), mIvIcon);
            }
            ll_bg.setBackgroundResource(R.mipmap.bg_red_package_fail);
            mLlFail.setVisibility(View.VISIBLE);
            mLlNumber.setVisibility(View.GONE);
        } else {
            mTvName.setText(noticeBean.getNickName() + getContext().getString(R.string.room_qiang_red));
            ImageLoad.loadImageCircle(mContext, noticeBean.getThumbIconUrl(), mIvIcon);
            mLlFail.setVisibility(View.GONE);
            mLlNumber.setVisibility(View.VISIBLE);
            // The amount is shown as plain decimal text, e.g. an rp of 50 displays 50.
            mTvGoldNumber.setText(noticeBean.getRp() + "");
            ll_bg.setBackgroundResource(R.mipmap.ic_room_red_package_bg);
            // An rpType of 3 picks the gold icon; any other value falls back to the diamond icon.
            ImageLoad.loadImage(mContext, mRedPackageBean.getRpType() == 3 ? R.mipmap.ic_store_gold : R.mipmap.ic_store_diamond, iv_icon_type);
        }

        mIvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only when StringUtils.isNotFastClick() lets the tap through, so a
                // rapid repeat tap can be dropped.
                if (StringUtils.isNotFastClick()){
                    dismiss();
                }
            }
        });
    }


    @Override
    public View onCreateContentView() {
        // The constructor's findViewById calls read from this layout, so every id they look up
        // must exist in it.
        return createPopupById(R.layout.popup_room_red_package);
    }

}
