/*
 * Describes one room-entry float style: an alias, an image URL and a type code. All are set once
 * in the constructor and are also public, so they can be changed later.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 进场飘屏样式
 */
public class FloatRoomEnterBean implements Serializable {
    public String styleAlias;
    public String styleUrl;
    public int styleType;

    public FloatRoomEnterBean(String styleAlias, String styleUrl, int styleType) {
        this.styleAlias = styleAlias;
        this.styleUrl = styleUrl;
        this.styleType = styleType;
    }
}
