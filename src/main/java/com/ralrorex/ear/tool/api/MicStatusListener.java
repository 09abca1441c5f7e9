package com.ralrorex.ear.tool.api;

import com.ralrorex.ear.model.bean.room.SerMicIndexInfo;

/**
 * 麦位状态回调（房间界面实现，NewRoomManager 调用）
 */
public interface MicStatusListener {
    /**
     * 把上麦/下麦请求发给服务端
     */
    void sendMicToServer(SerMicIndexInfo serMicIndexInfo);

    /**
     * 刷新底部工具栏（麦克风、音乐等按钮）
     */
    void updateBottomTools();

    /**
     * @param isMute   本地麦克风是否静音
     * @param canClick 用户能否切换（被禁麦时不能）
     */
    void updateLocalMicStatus(boolean isMute, boolean canClick);
}
