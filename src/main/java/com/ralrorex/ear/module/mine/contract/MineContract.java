/*
 * Defines the personal-centre screen's view and presenter pair. The presenter loads the centre for
 * a token and user id, fetches tips for an array of type codes, and runs guild and account checks.
 * The view gets results, a room to jump to, a hint text, and the signals to hide loading or show
 * the auth dialog.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.PersonCenterBean;

public interface MineContract {

    interface View extends IBaseView {

        void personCenterSuccess(PersonCenterBean bean);

        void personCenterFail(String msg);

        void setHotTip(String msg);

        void attemptJumpRoom(int roomId);

        void hideLoad();

        void showAuthDialog();
    }

    interface Presenter extends IBasePresenter {

        void personCenter(String token, String userId);

        void getTips(int[] types);

        void checkGuild();

        void accountBrocast();
    }
}
