/*
 * Shows a rule image in a popup: ruleUrl is loaded into iv_rule when the constructor calls
 * onCreate, and tapping iv_blank dismisses the popup.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 瓶妖规则
 */
public class RoomBottleRulePopup extends BasePopupWindow implements View.OnClickListener  {
    private ImageView iv_blank;
    private ImageView iv_rule;
    private String ruleUrl;
    public RoomBottleRulePopup(@NonNull Context context, String ruleUrl) {
        super(context);
        this.ruleUrl = ruleUrl;
        // ruleUrl must be stored before onCreate, because the image load reads it straight away.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_bottle_rule);
    }

    protected void onCreate() {
        iv_blank = this.findViewById(R.id.iv_blank);
        iv_rule = this.findViewById(R.id.iv_rule);
        iv_blank.setOnClickListener(this);
        // On an emulator the URL first goes through ChangeImgUrlRule.ChangeUrlWithRule with "400".
        // Otherwise ruleUrl is loaded unchanged.
        ImageLoad.loadImage(getContext(), DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(ruleUrl,"400") : ruleUrl,iv_rule,-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_blank:
                dismiss();
                break ;
        }
    }
}
