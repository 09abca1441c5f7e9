// Backend stand-in for tests (stands in for the app's HTTP API; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One request as an endpoint sees it: the decrypted args (POST body, query of a GET, or the form
 * fields of an upload), the token header and the user it belongs to, and an uploaded file.
 */
public class Request {
    public final String path;
    public final JsonObject args = new JsonObject();
    public final String token;
    /** the user of the token, null when the token is empty or unknown */
    public final Long userId;
    public String fileName;
    public byte[] file;
    private final State state;

    Request(String path, String token, State state) {
        this.path = path;
        this.token = token == null ? "" : token;
        this.state = state;
        this.userId = state.userOf(this.token);
    }

    public State.User user() {
        return userId == null ? null : state.users.get(userId);
    }

    /** The arg as text, "" when it is missing or null. */
    public String str(String key) {
        JsonElement e = args.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The arg as a number, 0 when it is missing or not a number. */
    public long num(String key) {
        try {
            return Long.parseLong(str(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
