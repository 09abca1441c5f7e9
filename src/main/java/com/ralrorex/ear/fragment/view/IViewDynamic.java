/*
 * View contract that DynamicPresenter calls to update the dynamic feed. It covers full refreshes
 * with nearby people, appended pages, per-item changes by adapter position, barrage data, and
 * loading or empty states.
 */
package com.ralrorex.ear.fragment.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.fragment.present.DynamicPresenter;
import com.ralrorex.ear.model.bean.dynamic.BarrageBean;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.PeopleNearbyBean;

import java.util.List;

public interface IViewDynamic extends IViewProgress<DynamicPresenter> {

    /**
     * Replaces the whole feed, whereas addDynimic appends a further page.
     */
    void refreshDynamic(List<DynamicBean> dynamicList, PeopleNearbyBean peopleNearbyBean);

    void addDynimic(List<DynamicBean> newList);

    void refreshPraise(int position);

    void deleteDynamicSuccess(int position);

    void hideOrBlockSuccess(int position);

    void blockOrShieldSuccess();

    void addFriendSuccess(int position);

    void squareSuccessOne(DynamicBean dynamicBean);

    void finishLoading();

    void setBarrageData(BarrageBean barrageBean);

    void showNetEmptyView();
}
