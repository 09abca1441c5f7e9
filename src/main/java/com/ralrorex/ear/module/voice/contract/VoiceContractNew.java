/*
 * Declares a view/presenter pair for fetching common labels. commonLabel takes no arguments, and
 * the view receives either a LabelBean or an error message.
 */
package com.ralrorex.ear.module.voice.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.LabelBean;

public interface VoiceContractNew {

    interface View extends IBaseView {

        void commonLabelSuccess(LabelBean labelBean);

        void commonLabelFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void commonLabel();
    }
}
