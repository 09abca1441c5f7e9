/*
 * QQ login request carrying the openId, coordinates, a device number and a login-device value. It
 * is Serializable and filled only through setters.
 */
package com.ralrorex.ear.network.bean;

import java.io.Serializable;

/**
 * @desc : QQ 登录
 */
public class QQInfoWriteBean implements Serializable {
    private String openId;
    private double latitude;
    private double longitude;
    private String deviceNumber;
    /**
     * loginDevice is a long here, while RegisterInfoWriteBean holds it as a String, so the two
     * requests are filled differently.
     */
    private long loginDevice;

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public void setLoginDevice(long loginDevice) {
        this.loginDevice = loginDevice;
    }
}
