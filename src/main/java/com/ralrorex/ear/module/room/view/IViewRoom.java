/*
 * View contract for the room screen driven by RoomPresenter. It receives seat and mic-queue lists,
 * room info, chat records, contribution rankings, guard data, activity entries, PK seat order and
 * PK state, relation status and an unread count.
 */
package com.ralrorex.ear.module.room.view;

import com.ralrorex.ear.model.bean.room.GuardBean;
import com.ralrorex.ear.model.bean.room.McQueue;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.model.bean.room.RoomUserInfo;
import com.ralrorex.ear.model.bean.room.SeatBean;
import com.ralrorex.ear.module.room.presenter.RoomPresenter;
import com.ralrorex.ear.network.bean.GetChatRecordBean;
import com.ralrorex.ear.network.bean.RoomActivityDisplay;
import com.ralrorex.ear.network.bean.RoomContributeBean;
import com.ralrorex.ear.network.bean.RoomInfoBean;
import com.ralrorex.ear.network.socket.SocketPkInfo;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewRoom extends IViewProgress<RoomPresenter> {

    void updateSeatList(List<MicStatus> seatList);

    void updateMcQueue(List<McQueue> queueList);

    void setRoomInfo(RoomInfoBean roomInfo);

    void setRecordList(GetChatRecordBean recordBean);

    void setFollowVisibility(int visibility);

    void refreshRankPopup(List<RoomContributeBean.DataBean> list);

    void showContribute(List<RoomContributeBean.DataBean> list);

    /**
     * The view receives a token string that it uses to join the channel.
     */
    void joinChannel(String token);

    void roomUserInfoSuccess(RoomUserInfo userInfo);

    void setActivityVisibility(List<RoomActivityDisplay> activityList);

    /**
     * totalNum comes as a separate count next to the guard bean.
     */
    void setGuradData(GuardBean bean, int totalNum);

    void relationSuccess(int relationStatus);

    /**
     * 接到更新PK排麦顺序的通知
     */
    void setPkMicData(List<SeatBean> seatBeans);

    void showPkingData(SocketPkInfo socketPkInfo);

    void showUnreadNum(int num);

}
