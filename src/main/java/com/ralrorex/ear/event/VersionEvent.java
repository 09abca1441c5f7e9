/*
 * Pairs an update flag with an android Uri, both set together by the constructor.
 */
package com.ralrorex.ear.event;

import android.net.Uri;

public class VersionEvent {
    public boolean update;
    public Uri uri;

    public VersionEvent(boolean update, Uri uri) {
        this.update = update;
        this.uri = uri;
    }
}
