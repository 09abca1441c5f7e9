/*
 * Callbacks through which a GameRoomPresenter hands its screen a full room response or a list of
 * search results, on top of the progress display from IViewProgress.
 */
package com.ralrorex.ear.module.game.view;

import com.ralrorex.ear.model.bean.game.GameRoom;
import com.ralrorex.ear.model.bean.game.response.HttpResponseGameRoom;
import com.ralrorex.ear.module.game.presenter.GameRoomPresenter;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewGameRoom extends IViewProgress<GameRoomPresenter> {
    void refreshRoom(HttpResponseGameRoom rooms);
    void refreshSearchRoom(List<GameRoom> rooms);
}
