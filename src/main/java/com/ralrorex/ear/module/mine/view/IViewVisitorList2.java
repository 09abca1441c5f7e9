/*
 * View contract for the visit trail list: pages arrive through visitorRecordSuccess, and
 * finishRefresh stops the refresh indicators.
 */
package com.ralrorex.ear.module.mine.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.mine.presenter.VisitorListPresenter2;
import com.ralrorex.ear.network.bean.VisitorRecordBean;

public interface IViewVisitorList2 extends IViewProgress<VisitorListPresenter2> {

    void visitorRecordSuccess(VisitorRecordBean bean);

    void finishRefresh();
}
