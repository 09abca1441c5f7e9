/*
 * Gathers login inputs through setters: phone, code or password, location and device fields.
 * Nothing here enforces that only one of code and password is set. Unset fields stay null, or 0
 * for latitude, longitude and loginDevice.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 验证码登录
 */
public class VerifyCodeLoginWriteBean {
    private String phone;
    private String code;
    /**
     * 密码登录时的密码
     */
    private String password;
    private double latitude;
    private double longitude;
    private String deviceNumber;
    private int loginDevice;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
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
