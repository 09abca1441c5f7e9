/*
 * View contract for GuildInvateMemberPresenter, which supplies a list of Guild rows and asks the
 * view to drop one member row by its position.
 */
package com.ralrorex.ear.module.guild.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.guild.Guild;
import com.ralrorex.ear.module.guild.presenter.GuildInvateMemberPresenter;

import java.util.List;

public interface IViewGuildInvateMember extends IViewProgress<GuildInvateMemberPresenter> {

    void refreshInvite(List<Guild> list);

    void removeMember(int position);
}
