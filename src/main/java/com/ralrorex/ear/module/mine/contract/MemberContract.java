/*
 * Defines the member-centre screen's view and presenter pair. The presenter loads the member
 * centre for a token and user id, and the view receives either the data or a failure message, plus
 * an updated user bean through updateVip.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.MemberCenterBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;

public interface MemberContract {

    interface View extends IBaseView {

        void memberCenterSuccess(MemberCenterBean data);

        void memberCenterFail(String msg);

        void updateVip(UserBaseInfoBean data);
    }

    interface Presenter extends IBasePresenter {

        void memberCenter(String token, String userId);
    }
}
