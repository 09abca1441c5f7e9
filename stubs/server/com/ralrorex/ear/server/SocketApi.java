// Backend stand-in for tests (stands in for the server side of the room/chat socket's notice, broadcast and
// session channels; not part of the app). Use: `new SocketApi(server)` after `server.start()`.
package com.ralrorex.ear.server;

import com.ralrorex.live.proto.c10001msg.C10001;
import com.ralrorex.live.proto.c10004msg.C10004;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;

/**
 * What the service pushes on its own over the socket (SocketSide answers the login and heartbeat
 * frames): system notices (10001/3) and activity popups (10001/5) to a user, global broadcasts
 * (10004/7 red packet, 10004/10 VIP) to every logged-in connection, and the kick-out (10000/2) of a
 * session that was replaced by a login elsewhere.
 */
public class SocketApi {
    private final StandInServer server;

    public SocketApi(StandInServer server) {
        this.server = server;
    }

    /** A system notice to the user; false when the user has no open connection. */
    public boolean systemNotice(long userId, String title, String content) {
        return server.socket.sendTo(userId, 10001, 3,
                C10001.C100013s2c.newBuilder().setTitle(title).setContent(content).build().toByteArray());
    }

    /** The first still-running popup of the state as a full-screen activity popup to the user. */
    public boolean activityPopup(long userId) {
        for (State.Popup p : server.state.popups) {
            if (p.endTime < System.currentTimeMillis()) continue;
            return server.socket.sendTo(userId, 10001, 5, C10001.C100015s2c.newBuilder()
                    .setPopupType(1).setPopupImg(server.imageUrl(p.popupImg)).setPopupWidth(300).setPopupHigh(400)
                    .setJumpUrl(server.baseUrl() + p.jumpUrl).build().toByteArray());
        }
        return false;
    }

    /** The user opened a VIP level: the user's VIP is set and every connection is told. */
    public void vipOpened(long userId, int vip, String vipName) {
        State.User u = server.state.users.get(userId);
        u.vip = vip;
        server.socket.broadcast(10004, 10, C10004.C1000410s2c.newBuilder().setUserId(u.userId)
                .setNickName(u.nickName).setThumbIconURL(u.thumbIconUrl == null ? server.imageUrl("icon_" + u.userId) : u.thumbIconUrl)
                .setVip(vip).setName(vipName).build().toByteArray());
    }

    /** A red packet for the whole service was sent: every connection is told (the client reads no body). */
    public void globalRedPacket() {
        server.socket.broadcast(10004, 7, new byte[0]);
    }

    /**
     * The user logged in on another device: a new session replaces the old one (its token stops
     * working) and the old connection is kicked out and closed. Returns the new token.
     */
    public String loginElsewhere(long userId) {
        State.User u = server.state.users.get(userId);
        if (u.token != null) server.state.tokens.remove(u.token);
        String token = server.state.login(u);
        WebSocket old = server.socket.users.remove(userId);
        if (old != null && old.isOpen()) {
            old.send(SocketSide.frame(10000, 2, new byte[0]));
            old.close(CloseFrame.POLICY_VALIDATION, "kicked out");
        }
        return token;
    }
}
