/*
 * Sends the roster, blacklist and unblock requests for the contacts screen and hands each outcome
 * back to the view given at construction. Every method builds a JSON body, posts it through
 * HttpUtil, and in both the success and failure callback checks that the view and its Activity
 * still exist before delivering on that Activity's UI thread. Roster and blacklist replies are
 * parsed into AddressBookBean there. An unblock success carries no parsed body, only the list
 * position the caller supplied. No state is kept besides the view reference, so the calls can be
 * made in any order.
 */
package com.ralrorex.ear.module.voice.presenter;

import com.ralrorex.ear.module.voice.contract.AddressBookContract;
import com.ralrorex.ear.network.bean.AddressBookBean;
import com.ralrorex.ear.network.bean.UnBlockWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class AddressBookPresenter implements AddressBookContract.Presenter {

    /**
     * View that receives all results; if it is null or has no Activity when a response arrives,
     * that response produces no callback at all.
     */
    private AddressBookContract.View mView;

    public AddressBookPresenter(AddressBookContract.View view){
        this.mView = view;
    }

    @Override
    public void addressBook(String tag, String userId, String nickName) {
        JsonObject jsonObject = new JsonObject();
        // Integer.parseInt throws NumberFormatException for a non-numeric or null userId, so such
        // input fails here before any request is sent, not through addressBookFail.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("nickName", nickName);

        HttpUtil.doPost("https://app.example/userApi/friend/roster", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView != null && mView.getActivity() != null) {
                    // Parsing and the view call both run inside the posted Runnable, so the view
                    // method runs on the UI thread; result is declared final so the anonymous
                    // Runnable can capture it.
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AddressBookBean bean = HttpUtil.parseData(result, AddressBookBean.class);
                            mView.addressBookSuccess(bean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.addressBookFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void shieldList(String tag, String userId, int blackSearchStatus) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        // blackSearchStatus goes out under the key rating, so the server sees it by that name, not
        // by the parameter name.
        jsonObject.addProperty("rating", blackSearchStatus);

        HttpUtil.doPost("https://app.example/userApi/blacklist/list", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The blacklist reply is parsed into the same AddressBookBean type as
                            // the roster reply.
                            AddressBookBean bean = HttpUtil.parseData(result, AddressBookBean.class);
                            mView.shieldListSuccess(bean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.shieldListFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void unBlock(String tag, UnBlockWriteBean bean, int pos) {
        // The body is the whole UnBlockWriteBean serialised by JsonUtil, unlike the hand-built
        // JsonObject bodies above.
        HttpUtil.doPost("https://app.example/userApi/blacklist/unBlack", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response body is ignored; pos, captured from the argument, is
                            // echoed back so the view knows which entry this request was for.
                            mView.unBlockSuccess(pos);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.unBlockFail(message);
                        }
                    });
                }
            }
        });
    }
}
