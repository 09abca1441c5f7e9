/*
 * Carries an int tag; FollowFansFragment posts it with its own list type after a follow succeeds.
 */
package com.ralrorex.ear.event;

public class RefreshAddressMainEvent {
    public int tag;

    public RefreshAddressMainEvent(int tag) {
        this.tag = tag;
    }
}
