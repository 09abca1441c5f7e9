/*
 * Gathers a unionId, location and device fields through setters. It is Serializable and holds only
 * Strings, doubles and an int, so the whole object can be serialized. Coordinates that are never
 * set stay 0.0.
 */
package com.ralrorex.ear.network.bean;

import java.io.Serializable;

/**
 * @desc : 微信登录
 */
public class WeChatLoginWriteBean implements Serializable {
    private String unionId;
    private double latitude;
    private double longitude;
    private String deviceNumber;
    private int loginDevice;

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setLoginDevice(int loginDevice) {
        this.loginDevice = loginDevice;
    }
}
