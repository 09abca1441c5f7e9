/*
 * Loads a paged, optionally filtered list of followed users or of fans, and sends follow requests
 * from that list. addressBook chooses the endpoint by type and posts the current user id, the page
 * and the search text. makeFriend sends a follow request and tells the view which row to refresh.
 * Every callback first checks that the view and its activity still exist, then runs its work on
 * that activity's UI thread; if either is missing, the result is dropped.
 */
package com.ralrorex.ear.fragment.present;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.fragment.view.IViewFollowFans;
import com.ralrorex.ear.model.bean.addressbook.response.HttpResponseFollowFans;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class FollowFansPresenter extends ProgressPresenter<IViewFollowFans> {
    public FollowFansPresenter(AppCompatActivity activity, IViewFollowFans view) {
        super(activity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() { }

    /**
     * A type of 2 selects the fans list and any other value selects the follow list. The page size
     * is fixed at 20. search is added only when TextUtils.isEmpty is false, so null and "" both
     * request the unfiltered list.
     */
    public void addressBook(int type,int pageNum, String search) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", 20);
        if (!TextUtils.isEmpty(search))
            object.addProperty("search", search);
        HttpUtil.doPost("https://api.app.example"+(type==2?"/userApi/friend/fans/list":"/userApi/friend/follow/list"), object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs on the UI thread, and only the bean's data section
                            // reaches the view.
                            HttpResponseFollowFans httpScoreBean = HttpUtil.parseData(responseInfo,HttpResponseFollowFans.class);
                            getView().refreshFollowFans(httpScoreBean.getDataBean());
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

    /**
     * likeUserId is sent as friendId and the current user id is sent as a string, for example 42
     * becomes "42". The type is always 1. selectPos is kept for the row refresh.
     */
    public void makeFriend(String likeUserId,int selectPos) {
        AddFriendWriteBean writeBean=new AddFriendWriteBean();
        writeBean.setFriendId(likeUserId);
        writeBean.setUserId(UserCache.userId+"");
        writeBean.setType(1);
        HttpUtil.doPost("https://api.app.example/userApi/friend/makeFriend", JsonUtil.getJson(writeBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both outcomes hide the progress indicator first. Success also shows
                            // a fixed confirmation toast and refreshes row selectPos.
                            getView().hideProgress();
                            ToastUtil.show("关注成功");
                            getView().refreshItem(selectPos);
                        }
                    });
                }
            }

            // The failure code that BaseStringCallback supplies is not used here; only the message
            // is shown.
            @Override
            public void onFailure(int code,String error) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            ToastUtil.show(error);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) { }
}
