/*
 * View contract for GuildMemberPresenter. It fills the member list with Guild entries and updates
 * one row, where action says what changed at that position.
 */
package com.ralrorex.ear.module.guild.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.guild.Guild;
import com.ralrorex.ear.module.guild.presenter.GuildMemberPresenter;

import java.util.List;

public interface IViewGuildMember extends IViewProgress<GuildMemberPresenter> {

    void refreshGuildMember(List<Guild> list);

    void updateItem(int action, int position);
}
