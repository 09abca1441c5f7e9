/*
 * Wraps one SocketRoomRedPackageBean reference in a public field set by the constructor.
 */
package com.ralrorex.ear.event;

import com.ralrorex.ear.network.socket.SocketRoomRedPackageBean;

public class ShowRoomRedPacketEvent {
    public SocketRoomRedPackageBean mRedPackageBean;

    public ShowRoomRedPacketEvent(SocketRoomRedPackageBean redPackageBean) {
        this.mRedPackageBean = redPackageBean;
    }
}
