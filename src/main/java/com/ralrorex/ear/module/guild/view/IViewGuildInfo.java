/*
 * Callbacks GuildInfoPresenter uses to pass the tip state as JSON text and to signal that
 * memberRole is ready to read.
 */
package com.ralrorex.ear.module.guild.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.guild.presenter.GuildInfoPresenter;

public interface IViewGuildInfo extends IViewProgress<GuildInfoPresenter> {

    void setHotTip(String hotTip);

    void setMoreVisibility();
}
