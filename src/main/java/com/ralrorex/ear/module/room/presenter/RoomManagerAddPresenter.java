/*
 * Sends room user list requests and room role changes for the add-manager screen, and hands the
 * results to a view. Each method builds a JSON body and posts it with HttpUtil. In each callback
 * it returns early if the view or its activity is gone; otherwise it switches to the activity's UI
 * thread before parsing or calling the view. The two roomUserList overloads post to the same list
 * endpoint and report to the same roomUserListSuccess method. List failures only show a toast,
 * while role-change failures are passed to the view.
 */
package com.ralrorex.ear.module.room.presenter;

import android.text.TextUtils;

import com.ralrorex.ear.module.room.contract.RoomManagerAddContract;
import com.ralrorex.ear.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.ear.network.bean.RoomUserListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

public class RoomManagerAddPresenter implements RoomManagerAddContract.Presenter {

    /**
     * Set once in the constructor and read by every callback below. Each callback treats a null
     * view, or a view with a null activity, as a reason to drop the response.
     */
    private RoomManagerAddContract.View mView;

    public RoomManagerAddPresenter(RoomManagerAddContract.View view) {
        this.mView = view;
    }

    @Override
    public void roomUserList(String token, String roomId, int type, int pageNum, int pageSize) {
        // Paging values are passed through unchanged, so the caller decides where page numbering
        // starts and how large a page is.
        JsonObject obj = new JsonObject();
        obj.addProperty("roomId", roomId);
        obj.addProperty("type", type);
        obj.addProperty("pageNum", pageNum);
        obj.addProperty("pageSize", pageSize);

        HttpUtil.doPost("https://app.example/voiceApi/room/getRoomUserList", obj.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs inside the Runnable on the UI thread, so
                        // roomUserListSuccess receives a ready bean rather than raw text.
                        RoomUserListBean bean = HttpUtil.parseData(result, RoomUserListBean.class);
                        mView.roomUserListSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    @Override
    public void roomManagerAddDelete(String token, RoomManagerAddDeleteWriteBean bean) {
        // The request bean is serialized as it is. The same bean object is handed back to
        // roomManagerAddDeleteSuccess, so the view learns which change succeeded without reading
        // the response body.
        String json = JsonUtil.getJson(bean);
        HttpUtil.doPost("https://app.example/voiceApi/room/role", json, new BaseStringCallback() {

            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomManagerAddDeleteSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String error) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomManagerAddDeleteFail(error);
                    }
                });
            }
        });
    }


    /**
     * Same request as the five-argument overload, plus an optional search filter. Results arrive
     * at the same roomUserListSuccess, so the view receives searched and plain pages through one
     * method.
     */
    public void roomUserList(String token, String roomId, int type, String searchId, int pageNum, int pageSize) {
        JsonObject obj = new JsonObject();
        obj.addProperty("roomId", roomId);
        obj.addProperty("type", type);
        obj.addProperty("pageNum", pageNum);
        obj.addProperty("pageSize", pageSize);
        // TextUtils.isEmpty is true for both null and the empty string, so either value leaves
        // searchId out of the body. For example, searchId "" sends only roomId, type, pageNum and
        // pageSize.
        if (!TextUtils.isEmpty(searchId)) {

            obj.addProperty("searchId", searchId);
        }
        HttpUtil.doPost("https://app.example/voiceApi/room/getRoomUserList", obj.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomUserListBean bean = HttpUtil.parseData(result, RoomUserListBean.class);
                        mView.roomUserListSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }
}
