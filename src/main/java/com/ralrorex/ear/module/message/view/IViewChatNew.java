/*
 * Declares the chat screen's view for ChatNewPresenter. The presenter first sets the title and
 * bottom bar for the chat type, then asks the View to register its socket listener, and later
 * delivers history pages or hides progress.
 */
package com.ralrorex.ear.module.message.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.message.presenter.ChatNewPresenter;
import com.ralrorex.ear.network.bean.GetChatRecordBean;

public interface IViewChatNew extends IViewProgress<ChatNewPresenter> {

    void setSocketListener();

    void GetChatRecordBean(GetChatRecordBean getChatRecordBean);

    void setTitle(String title);

    void refreshButtom(int chatType);
}
