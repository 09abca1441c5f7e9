/*
 * Wraps one Hearsay reference passed to the constructor, with no null check.
 */
package com.ralrorex.ear.event;

import com.ralrorex.ear.model.bean.room.Hearsay;

public class HearsayEvent {
    public Hearsay mHearsay;

    public HearsayEvent(Hearsay hearsay) {
        this.mHearsay = hearsay;
    }
}
