/*
 * View contract for the follow or fans list. The presenter either replaces the whole list or
 * refreshes one row by its position.
 */
package com.ralrorex.ear.fragment.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.fragment.present.FollowFansPresenter;
import com.ralrorex.ear.model.bean.addressbook.FollowFansBean;

import java.util.List;

public interface IViewFollowFans extends IViewProgress<FollowFansPresenter> {

    void refreshFollowFans(List<FollowFansBean> list);

    void refreshItem(int position);
}
