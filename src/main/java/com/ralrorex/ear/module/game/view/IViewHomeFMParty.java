/*
 * Callbacks tied to HomeFMPartyPresenter for delivering a room list, common labels and activity
 * data, with separate failure callbacks carrying an error message for labels and activity.
 */
package com.ralrorex.ear.module.game.view;

import com.ralrorex.ear.module.game.presenter.HomeFMPartyPresenter;
import com.ralrorex.ear.network.bean.GetActivityBean;
import com.ralrorex.ear.network.bean.LabelBean;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewHomeFMParty extends IViewProgress<HomeFMPartyPresenter> {
    void roomListSuccess(RoomListBean bean);
    void commonLabelSuccess(LabelBean bean);
    void commonLabelFail(String error);
    void getActivitySuccess(GetActivityBean bean);
    void getActivityFail(String error);
}
