/*
 * Voice search view contract: progress handling from IViewProgress, plus showing a search result
 * and redrawing one row by position.
 */
package com.ralrorex.ear.module.voice.view;

import com.ralrorex.ear.model.bean.room.UserRoom;
import com.ralrorex.ear.module.voice.presenter.VoiceSearchPresenter;
import com.module.uiframe.view.IViewProgress;

public interface IViewVoiceSearch extends IViewProgress<VoiceSearchPresenter> {
    /**
     * 刷新数据
     */
    void refreshData(UserRoom room);

    void refreshItem(int pos);
}
