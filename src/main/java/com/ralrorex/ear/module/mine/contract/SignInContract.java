/*
 * Defines the sign-in screen's pair covering the sign-in detail, the daily sign, the back-dated
 * sign, the continuous-sign award and the gold claim. Each presenter call has its own success and
 * failure callback on the view.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.BackSignWriteBean;
import com.ralrorex.ear.network.bean.ContinuousAwardWriteBean;
import com.ralrorex.ear.network.bean.SignGetGoldWriteBean;
import com.ralrorex.ear.network.bean.SignWriteBean;
import com.ralrorex.ear.network.bean.user.BackSignResponse;
import com.ralrorex.ear.network.bean.user.SignInfoDetailResponse;
import com.ralrorex.ear.network.bean.user.SignResponse;

public interface SignInContract {

    interface View extends IBaseView {

        void signInDetailSuccess(SignInfoDetailResponse.DataBean data);

        void signInDetailFail(String msg);

        /**
         * Also carries a days value. The presenter's daySign takes a parameter of the same name
         * and type.
         */
        void daySignSuccess(SignResponse.DataBean data, int days);

        void daySignFail(String msg);

        /**
         * Also carries a time string. The presenter's backSign takes a parameter of the same name
         * and type.
         */
        void backSignSuccess(BackSignResponse.DataBean data, String time);

        void backSignFail(String msg);

        void continuousAwardSuccess();

        void continuousAwardFail(String msg);

        void signGetGoldSuccess();

        void signGetGoldFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void signInDetail(String token, String userId);

        /**
         * days travels next to the write bean instead of inside it.
         */
        void daySign(String token, SignWriteBean writeBean, int days);

        void backSign(String token, BackSignWriteBean writeBean, String time);

        void continuousAward(String token, ContinuousAwardWriteBean writeBean);

        void signGetGold(String token, SignGetGoldWriteBean writeBean);
    }
}
