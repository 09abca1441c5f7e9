/*
 * Contract that ChatGroupUserPresenter calls to set the group member screen's title, hide its
 * right button and fill its member list.
 */
package com.ralrorex.ear.activity.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.activity.presenter.ChatGroupUserPresenter;
import com.ralrorex.ear.model.bean.message.GroupUser;

import java.util.List;

public interface IViewChatGroupUser extends IViewProgress<ChatGroupUserPresenter> {

    void setTitle(String title);

    void hideRightBtn();

    void setData(List<GroupUser> list);
}
