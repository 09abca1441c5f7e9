/*
 * View contract for the visitors list. The presenter delivers pages and membership info, removes
 * deleted rows through refreshTrace, hides the upgrade banner and stops the refresh indicators.
 */
package com.ralrorex.ear.module.mine.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.user.VipInfo;
import com.ralrorex.ear.module.mine.presenter.VisitorListPresenter;
import com.ralrorex.ear.network.bean.VisitorRecordBean;

import java.util.List;

public interface IViewVisitorList extends IViewProgress<VisitorListPresenter> {

    void visitorRecordSuccess(VisitorRecordBean bean);

    void refreshTrace(List<VisitorRecordBean.DataBean.ListBean> list);

    void showOpenVipView(VipInfo vipInfo);

    void hideVipView();

    void finishRefresh();
}
