/*
 * View contract driven by GuildCrashPresenter. It receives a ConvertInfo to display and a
 * refreshWxPayUI signal, along with the progress handling it inherits.
 */
package com.ralrorex.ear.module.guild.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.user.ConvertInfo;
import com.ralrorex.ear.module.guild.presenter.GuildCrashPresenter;

public interface IViewGuildCrash extends IViewProgress<GuildCrashPresenter> {

    void refreshConverInfo(ConvertInfo convertInfo);

    void refreshWxPayUI();
}
