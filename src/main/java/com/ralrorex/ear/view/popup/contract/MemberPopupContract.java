/*
 * Lets a membership popup request meal plans by message type and get back the plan list or an
 * error message. Neither interface extends the base presenter or view types, unlike the other
 * contracts here.
 */
package com.ralrorex.ear.view.popup.contract;

import com.ralrorex.ear.network.bean.MemberSetMealListBean;

public interface MemberPopupContract {
    interface Presenter {
        void memberSetMeal(String messageType);
    }

    interface View {

        /**
         * 会员套餐
         */
        void memberSetMealSuccess(MemberSetMealListBean memberSetMealListBean);

        void memberSetMealFail(String msg);

    }
}
