/*
 * Requests the user's friend roster from the server and passes the parsed result to the
 * address-book view. addressBook builds a JSON body and posts it through HttpUtil. Each callback
 * first checks that the view and its activity still exist, then does its work on that activity's
 * UI thread; if either is gone, the response is dropped. On failure the error text is shown as a
 * toast and the progress indicator is hidden.
 */
package com.ralrorex.ear.fragment.present;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.fragment.view.IViewAddressBook;
import com.ralrorex.ear.network.bean.AddressBookBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class AddressBookPresenter extends ProgressPresenter<IViewAddressBook> {
    public AddressBookPresenter(AppCompatActivity activity, IViewAddressBook view) {
        super(activity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() { }

    /**
     * The type argument is not sent in the request. userId must be a decimal integer string,
     * because Integer.parseInt throws NumberFormatException before any request is made: "42"
     * becomes 42, while "" or "abc" throw.
     */
    public void addressBook(String type,String userId, String nickName) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", Integer.parseInt(userId));
        object.addProperty("nickName", nickName);
        HttpUtil.doPost("https://api.app.example/userApi/friend/roster", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs inside the posted Runnable, so it happens on the UI
                            // thread, and the view receives the whole bean.
                            AddressBookBean bean = HttpUtil.parseData(responseInfo,AddressBookBean.class);
                            getView().addressBookSuccess(bean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(error);
                            getView().hideProgress();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) { }
}
