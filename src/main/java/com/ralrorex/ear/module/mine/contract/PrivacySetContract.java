/*
 * Defines the privacy-settings pair. The presenter reads settings by token and user id and writes
 * them with a write bean. Both a read and a successful write deliver a UserSetBean to the view;
 * only a write has a failure callback.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.UserSetBean;
import com.ralrorex.ear.network.bean.UserSetWriteBean;

public interface PrivacySetContract {

    interface View extends IBaseView {

        void getUserSetSuccess(UserSetBean userSetBean);

        void modifyUserSetSuccess(UserSetBean userSetBean);

        void modifyUserSetFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void getUserSet(String token, String userId);

        void modifyUserSet(String token, UserSetWriteBean writeBean);
    }
}
