/*
 * Popup showing a user's avatar, name and ID, plus a QR code for that user. The code's text is a
 * JSON object holding the numeric userId, passed through AESEncoder.encryptArgs, and drawn as a
 * 400x400 image with a picture in its center. The constructor first draws the code around the
 * launcher notification icon. It then asks Glide for the avatar bitmap and, when that arrives,
 * redraws the code around the avatar.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.google.gson.JsonObject;
import com.module.tools.network.AESEncoder;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import razerdp.basepopup.BasePopupWindow;

public class QRCodePopup extends BasePopupWindow {
    private Context mContext;
    private PersonCenterBean mBean;

    private final ImageView mIvIcon, mIvQRCode;
    private final TextView mTvName, mTvId;
    /**
     * The first QR image, drawn in the constructor. Later redraws go straight to the ImageView and
     * do not update this field.
     */
    private final Bitmap mImage;
    /**
     * The avatar bitmap, set only by the Glide callback.
     */
    private Bitmap mBitmap;

    public QRCodePopup(Context context, PersonCenterBean bean) {
        super(context);

        mContext = context;
        mBean = bean;

        mIvIcon = findViewById(R.id.iv_icon);
        mTvName = findViewById(R.id.tv_name);
        mTvId = findViewById(R.id.tv_id);
        mIvQRCode = findViewById(R.id.iv_qr_code);

        ImageLoad.loadImageCircle(mContext, mBean.getIconUrl(), mIvIcon);
        mTvName.setText(mBean.getNickName());
        mTvId.setText("ID：" + mBean.getUserId());

        // Json转String
        JsonObject jsonObject = new JsonObject();
        // Integer.valueOf throws NumberFormatException if the user ID is not a whole number, so
        // construction fails for such a bean.
        jsonObject.addProperty("userId", Integer.valueOf(bean.getUserId()));
        String qrCode = jsonObject.toString();
        // 加密
        qrCode = AESEncoder.encryptArgs(qrCode);

        // 生成二维码，非空的情况插入中间图片
        if(mBitmap != null)
            mImage = CodeUtils.createImage(qrCode, 400, 400, mBitmap);
        else {
            // At this point mBitmap has not been set yet, so this branch supplies the center
            // image: the launcher notification icon.
            Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher_notification);
            mImage = CodeUtils.createImage(qrCode, 400, 400, icon);
        }

        mIvQRCode.setImageBitmap(mImage);

        // Final copy, so the anonymous Glide target can reuse the same encrypted text.
        final String content = qrCode;
        try {
            // Loads asynchronously: the QR view keeps the icon version until the avatar arrives,
            // and keeps it if the load never completes. Exceptions thrown while starting the
            // request are only printed.
            Glide.with(mContext).asBitmap().load(mBean.getIconUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    mBitmap = resource;
                    mIvQRCode.setImageBitmap(CodeUtils.createImage(content, 400, 400, mBitmap));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_qr_code);
    }
}
