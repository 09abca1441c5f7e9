/*
 * Callbacks that DecorateNewPresenter uses to drive DecorateNewActivity: the diamond balance, the
 * category tabs with their fragments, and the result of a use toggle, on top of IViewProgress.
 */
package com.ralrorex.ear.module.storedeco.view;

import androidx.fragment.app.Fragment;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.storedeco.presenter.DecorateNewPresenter;
import com.ralrorex.ear.network.bean.ConsumptionWriteBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;

import java.util.ArrayList;

public interface IViewDecorate extends IViewProgress<DecorateNewPresenter> {

    void setDiamond(UserBaseInfoBean userInfoBean);

    void setTabView(String[] titles, ArrayList<Fragment> fragments);

    /**
     * lastPos and currentPos are list positions within the category page; writeBean is the request
     * that was sent.
     */
    void refreshItemState(int lastPos, int currentPos, ConsumptionWriteBean writeBean);
}
