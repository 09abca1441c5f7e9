// Backend stand-in for tests (stands in for the room/chat WebSocket; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import com.google.protobuf.CodedInputStream;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The room/chat socket in the client's framing. Client to server: int channel, short child, long
 * user id, long 1, then the protobuf body (the client may send its whole buffer, so zero padding
 * can follow the body). Server to client: int channel, short child, then the protobuf body.
 * Frame 10000/0 logs the connection in as its user (answered 10000/1 the first time, 10000/0 on
 * each heartbeat after); every other frame goes to the handler registered with onFrame.
 */
public class SocketSide extends WebSocketServer {

    public interface FrameHandler {
        void handle(Frame frame) throws Exception;
    }

    public static class Frame {
        public final WebSocket conn;
        public final int channel;
        public final int child;
        public final long userId;
        /** the protobuf message alone, padding cut off */
        public final byte[] body;

        Frame(WebSocket conn, int channel, int child, long userId, byte[] body) {
            this.conn = conn;
            this.channel = channel;
            this.child = child;
            this.userId = userId;
            this.body = body;
        }
    }

    /** the connection of each logged-in user */
    public final Map<Long, WebSocket> users = new ConcurrentHashMap<>();
    private final Map<Integer, FrameHandler> handlers = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    SocketSide() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        setDaemon(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    public SocketSide onFrame(int channel, int child, FrameHandler handler) {
        handlers.put(channel << 16 | child, handler);
        return this;
    }

    /** Sends a frame to the user's connection; false when the user is not connected. */
    public boolean sendTo(long userId, int channel, int child, byte[] body) {
        WebSocket conn = users.get(userId);
        if (conn == null || !conn.isOpen()) return false;
        conn.send(frame(channel, child, body));
        return true;
    }

    /** Sends a frame to every logged-in connection. */
    public void broadcast(int channel, int child, byte[] body) {
        broadcast(frame(channel, child, body), users.values());
    }

    static byte[] frame(int channel, int child, byte[] body) {
        return ByteBuffer.allocate(6 + body.length).putInt(channel).putShort((short) child).put(body).array();
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        if (bytes.remaining() < 22) return;
        int channel = bytes.getInt();
        int child = bytes.getShort();
        long userId = bytes.getLong();
        bytes.getLong();
        byte[] rest = new byte[bytes.remaining()];
        bytes.get(rest);
        Frame frame = new Frame(conn, channel, child, userId, message(rest));
        try {
            if (channel == 10000 && child == 0) {
                boolean first = conn.getAttachment() == null;
                conn.setAttachment(userId);
                users.put(userId, conn);
                conn.send(frame(10000, first ? 1 : 0, new byte[0]));
                return;
            }
            FrameHandler handler = handlers.get(channel << 16 | child);
            if (handler != null) handler.handle(frame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The protobuf message at the start of b: its fields up to the end or to a zero tag. */
    static byte[] message(byte[] b) {
        CodedInputStream in = CodedInputStream.newInstance(b);
        int end = 0;
        try {
            while (!in.isAtEnd()) {
                int tag = in.readRawVarint32();
                if (tag >>> 3 == 0 || !in.skipField(tag)) break;
                end = in.getTotalBytesRead();
            }
        } catch (IOException e) {
            // keep the fields read so far
        }
        return Arrays.copyOf(b, end);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Object userId = conn.getAttachment();
        if (userId != null) users.remove(userId, conn);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null) return;
        ex.printStackTrace();
        started.countDown();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
