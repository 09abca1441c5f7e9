/*
 * Defines the task-centre pair: a paged task list loaded by token, user id, page size and page
 * number, and an award claim sent with a write bean, each with its own success and failure
 * callback.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.TaskGetAwardWriteBean;
import com.ralrorex.ear.network.bean.user.TaskCenterResponse;

public interface TaskCenterContract {

    interface View extends IBaseView {

        void taskCenterListSuccess(TaskCenterResponse.DataBean data);

        void taskCenterListFail(String msg);

        void taskGetAwardSuccess();

        void taskGetAwardFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void taskCenterList(String token, String userId, int pageSize, int pageNum);

        void taskGetAward(String token, TaskGetAwardWriteBean writeBean);
    }
}
