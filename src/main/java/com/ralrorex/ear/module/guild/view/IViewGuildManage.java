/*
 * View contract for GuildManagePresenter, which delivers the loaded Guild for display on top of
 * inherited progress handling.
 */
package com.ralrorex.ear.module.guild.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.guild.Guild;
import com.ralrorex.ear.module.guild.presenter.GuildManagePresenter;

public interface IViewGuildManage extends IViewProgress<GuildManagePresenter> {

    void setGuildInfo(Guild guild);
}
