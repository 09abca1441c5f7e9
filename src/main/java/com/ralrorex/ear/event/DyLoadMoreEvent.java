/*
 * Wraps a single public int type supplied at construction, and nothing else.
 */
package com.ralrorex.ear.event;

public class DyLoadMoreEvent {
    public int type;

    public DyLoadMoreEvent(int type) {
        this.type = type;
    }
}
