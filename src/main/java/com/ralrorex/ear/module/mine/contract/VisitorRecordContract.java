/*
 * Declares only the view side for visitor records, which receives either a record bean or an error
 * message; this contract has no presenter interface.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.VisitorRecordBean;

public interface VisitorRecordContract {

    interface View extends IBaseView {

        void visitorRecordSuccess(VisitorRecordBean getRecordListBeanList);

        void visitorRecordFail(String errorMessage);
    }
}
