/*
 * View contract for a user profile screen: the presenter reports friend actions and stranger data,
 * and reads the target user id back through getUserId_2.
 */
package com.ralrorex.ear.module.mine.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.mine.presenter.UserInfoNewPresenter;
import com.ralrorex.ear.network.bean.StrangerBean;

public interface IViewUserInfoNew extends IViewProgress<UserInfoNewPresenter> {

    void addFriendSuccess(int id);

    void makeFriendSuccess();

    void deleteFriendSuccess();

    String getUserId_2();

    void successPersionStranger(StrangerBean data);

    void showDefaultEmpty();
}
