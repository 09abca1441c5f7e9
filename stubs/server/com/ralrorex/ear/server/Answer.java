// Backend stand-in for tests (stands in for the app's HTTP API; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

/**
 * One answer of an endpoint: the envelope's code and msg, and the data the stand-in encrypts into it.
 * data is sent as JSON (Gson), except a String, which is sent as it is.
 */
public class Answer {
    public final int code;
    public final String msg;
    public final Object data;

    public Answer(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Answer ok(Object data) {
        return new Answer(0, "操作成功", data);
    }

    public static Answer fail(int code, String msg) {
        return new Answer(code, msg, null);
    }

    /** An HTML page, sent as it is (not in the envelope). */
    public static Answer page(String html) {
        return new Page(html);
    }

    /** Data sent as it is, not encrypted (the upload answer: UploadFileResponse reads data as an object). */
    public static Answer plain(Object data) {
        return new Plain(data);
    }

    static final class Plain extends Answer {
        Plain(Object data) {
            super(0, "操作成功", data);
        }
    }

    static final class Page extends Answer {
        Page(String html) {
            super(0, null, html);
        }
    }
}
