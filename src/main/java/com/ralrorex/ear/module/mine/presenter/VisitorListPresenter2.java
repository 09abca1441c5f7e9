/*
 * Loads pages of the user's own footprints and deletes some or all of them, reporting to an
 * IViewVisitorList2. Both requests post a JSON body built from UserCache.userId through HttpUtil
 * and repost their callbacks onto the view's activity UI thread. After any successful delete,
 * footprint page one is requested again, so the view receives a fresh first page through
 * visitorRecordSuccess.
 */
package com.ralrorex.ear.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.request.FootPrinterDel;
import com.ralrorex.ear.module.mine.view.IViewVisitorList2;
import com.ralrorex.ear.network.bean.VisitorRecordBean;
import com.ralrorex.ear.network.bean.VisitorRecordWriteBean;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class VisitorListPresenter2 extends ProgressPresenter<IViewVisitorList2> {

    public int mAllSquarePages;
    public int type;
    private final int pageSize = 15;

    public VisitorListPresenter2(AppCompatActivity act, IViewVisitorList2 view) {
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
     * Requests one page of footprints at 30 rows per page; the caller chooses the page number. The
     * view and its activity must still exist when the response arrives, because the callbacks use
     * them without a null check.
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
                                // The refresh indicator is stopped before the toast, so a failed
                                // load never leaves the list spinning.
                                getView().finishRefresh();
                                ToastUtil.show(message);
                            }
                        });

                    }
                });
    }


    /**
     * Action 1 builds a delete-all body, and any other action sends the given ids with it.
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
                                    // Whichever action was used, page 1 is requested again, and
                                    // the reloaded page reaches the view through
                                    // visitorRecordSuccess.
                                    getTrace(1);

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
