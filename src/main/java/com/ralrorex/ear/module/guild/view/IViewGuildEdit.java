/*
 * View contract for GuildEditPresenter. It shows the loaded Guild, sets JieSan visibility from the
 * member role, receives the uploaded file result, and finishes with a result when editing ends.
 */
package com.ralrorex.ear.module.guild.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.guild.Guild;
import com.ralrorex.ear.module.guild.presenter.GuildEditPresenter;
import com.ralrorex.ear.network.bean.UploadFileBean;

public interface IViewGuildEdit extends IViewProgress<GuildEditPresenter> {

    void setGuildInfo(Guild guild);

    void setJieSanVisibility(int memberRole);

    void uploadFileSuccess(UploadFileBean fileBean);

    void finishAndResult();
}
