/*
 * View contract for GuildInfoFrPresenter. It displays a loaded Guild, can be asked to show an
 * authentication dialog, and inherits progress handling.
 */
package com.ralrorex.ear.module.guild.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.guild.Guild;
import com.ralrorex.ear.module.guild.presenter.GuildInfoFrPresenter;

public interface IViewGuildInfoFr extends IViewProgress<GuildInfoFrPresenter> {

    void setGuildInfo(Guild guild);

    void showAuthenticationDialog();
}
