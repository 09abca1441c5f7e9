/*
 * View contract for GuildInPresenter. It shows a list of Guild entries, removes one row by
 * position, and inherits progress handling.
 */
package com.ralrorex.ear.module.guild.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.guild.Guild;
import com.ralrorex.ear.module.guild.presenter.GuildInPresenter;

import java.util.List;

public interface IViewGuildIn extends IViewProgress<GuildInPresenter> {

    void refreshInvite(List<Guild> list);

    void removeData(int position);
}
