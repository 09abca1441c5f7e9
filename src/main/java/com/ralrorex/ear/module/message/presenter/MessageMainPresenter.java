/*
 * Loads three comma-separated values for the current user when the screen is created and hands
 * them to the view through refreshTab. onCreate runs the base setup first and then getFansFollow,
 * which posts the cached user id. The response data may arrive as plain JSON or as a string that
 * is decrypted with AESEncoder, using the response signature. Failures show a toast and hide the
 * progress indicator.
 */
package com.ralrorex.ear.module.message.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.message.view.IViewMessageMain;
import com.ralrorex.ear.network.bean.AddressBookBean;
import com.google.gson.JsonObject;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class MessageMainPresenter extends ProgressPresenter<IViewMessageMain> {

    public MessageMainPresenter(AppCompatActivity activity, IViewMessageMain view) {
        super(activity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getFansFollow();
    }

    /**
     * Starting does no work, because the only request is sent from onCreate.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    public void getFansFollow() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/userApi/friend/column/number", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // Both callbacks drop the response when the view or its activity is gone, so
                // nothing is posted to a closed screen.
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AddressBookBean addressBookBean = HttpUtil.parseData(result, AddressBookBean.class);
                            String dataString;
                            // Data that starts with neither "{" nor "[" is treated as encrypted,
                            // and the signature is parsed as a long and passed as the decryption
                            // argument.
                            if (!addressBookBean.data.startsWith("{") && !addressBookBean.data.startsWith("[")) {
                                dataString = AESEncoder.decrypt(Long.valueOf(addressBookBean.signature), addressBookBean.data);
                            } else {
                                dataString = addressBookBean.data;
                            }
                            // Brackets are stripped before splitting, so "[3,5,7]" becomes "3,5,7"
                            // and then three elements.
                            dataString = dataString.replace("[", "").replace("]", "");
                            String[] strings = dataString.split(",");
                            // Any other count is ignored: "[]" becomes "", which splits into one
                            // empty element, so the tabs are left unchanged.
                            if (strings.length == 3) {
                                getView().refreshTab(strings);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(final String message) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                            getView().hideProgress();
                        }
                    });
                }
            }
        });
    }
}
