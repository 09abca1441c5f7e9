/*
 * Drives a visitor screen: it checks membership status, loads pages of visitors or of the user's
 * own footprints, and deletes footprints, passing every result to an IViewVisitorList. Request
 * bodies are built from UserCache.userId and posted through HttpUtil, and each callback reposts
 * its work onto the view's activity UI thread. getVipInfo shows the membership prompt and, when
 * the vip value is zero or less, also loads the first page of visitors. A successful visitor load
 * hides the prompt. Deleting all footprints reloads page one, while deleting a selection hands the
 * selected items back to the view.
 */
package com.ralrorex.ear.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.VipInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseVipInfo;
import com.ralrorex.ear.model.bean.user.request.FootPrinterDel;
import com.ralrorex.ear.module.mine.view.IViewVisitorList;
import com.ralrorex.ear.network.bean.VisitorRecordBean;
import com.ralrorex.ear.network.bean.VisitorRecordWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class VisitorListPresenter extends ProgressPresenter<IViewVisitorList> {

    public int mAllSquarePages;
    public int type;
    private final int pageSize = 15;
    /**
     * Holds the membership info from the last successful getVipInfo; it stays null until then.
     */
    VipInfo mVipInfo;

    public VisitorListPresenter(AppCompatActivity act, IViewVisitorList view) {
        super(act, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);


    }

    /**
     * No launch arguments are read from the intent.
     */
    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onStart() {
    }

    /**
     * 获取会员信息
     */
    public void getVipInfo() {
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/userApi/member/info", json.toString(),
                new BaseCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        // These callbacks do not check the view before use, so getView() and its
                        // activity must still exist when the response arrives.
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                HttpResponseVipInfo vipInfo = HttpUtil.parseData(result, HttpResponseVipInfo.class);
                                mVipInfo = vipInfo.getDataBean();
                                getView().showOpenVipView(mVipInfo);

                                // Example: a vip value of 0 or -1 shows the prompt and then loads
                                // visitor page 1; a value of 1 only shows the prompt.
                                if (mVipInfo.vip <= 0) {
                                    getVisitor(1);
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(final String message) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(message);
                            }
                        });

                    }
                });
    }


    /**
     * Page numbers are passed through unchanged, so the caller picks the starting page (getVipInfo
     * uses 1). Each request asks for 30 rows and sends userId as a decimal string.
     */
    public void getVisitor(int pageNum) {
        VisitorRecordWriteBean json = new VisitorRecordWriteBean();
        json.setPageNum(pageNum);
        json.setPageSize(30);
        json.setUserId("" + UserCache.userId);
        HttpUtil.doPost("https://api.example/userApi/visitor/list", JsonUtil.getJson(json),
                new BaseStringCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VisitorRecordBean visitorsBean = HttpUtil.parseData(result, VisitorRecordBean.class);
                                getView().visitorRecordSuccess(visitorsBean);
                                // The membership prompt is hidden only after a page has loaded and
                                // been handed to the view.
                                getView().hideVipView();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failure code 101 shows no toast, while any other code shows its
                                // message; the refresh indicator is stopped in both cases.
                                if (code != 101)
                                    ToastUtil.show(message);
                                getView().finishRefresh();
                            }
                        });

                    }
                });
    }


    /**
     * Uses the same body shape as getVisitor against the footprint list. Success passes the parsed
     * page on without touching the membership prompt, and failure stops the refresh before showing
     * the message.
     */
    public void getTrace(int pageNum) {
        VisitorRecordWriteBean json = new VisitorRecordWriteBean();
        json.setPageNum(pageNum);
        json.setPageSize(30);
        json.setUserId("" + UserCache.userId);
        HttpUtil.doPost("https://api.example/userApi/visitor/footprint", JsonUtil.getJson(json),
                new BaseCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VisitorRecordBean visitorsBean = HttpUtil.parseData(result, VisitorRecordBean.class);
                                getView().visitorRecordSuccess(visitorsBean);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().finishRefresh();
                                ToastUtil.show(message);
                            }
                        });

                    }
                });
    }


    /**
     * Action 1 sends a delete-all body with no ids, and any other action sends the given ids. The
     * select list is not sent to the server; it is only handed back to the view after a successful
     * partial delete.
     */
    public void clearVisitor(int action, final List<VisitorRecordBean.DataBean.ListBean> select, int[] ids) {
        FootPrinterDel json = null;
        if (action == 1) {
            json = new FootPrinterDel(action, UserCache.userId);
        } else {
            json = new FootPrinterDel(action, UserCache.userId, ids);
        }

        HttpUtil.doPost("https://api.example/userApi/visitor/footprint/del", JsonUtil.getJson(json),
                new BaseCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("清除成功");
                                // After a full clear, footprint page 1 is fetched again from the
                                // server; after a partial delete, the view removes the selected
                                // rows itself.
                                if (action == 1) {
                                    getTrace(1);
                                } else {
                                    getView().refreshTrace(select);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(message);
                            }
                        });

                    }
                });
    }
}
