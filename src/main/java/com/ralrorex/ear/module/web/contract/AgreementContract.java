/*
 * Declares the view/presenter pair that loads an agreement by type. The view receives an
 * AgreementBean with title and content, or an error message.
 */
package com.ralrorex.ear.module.web.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.AgreementBean;

public interface AgreementContract {

    interface View extends IBaseView {

        void agreementSuccess(AgreementBean bean);

        void agreementFail(String message);
    }

    interface Presenter extends IBasePresenter {

        void agreement(int type);
    }
}
