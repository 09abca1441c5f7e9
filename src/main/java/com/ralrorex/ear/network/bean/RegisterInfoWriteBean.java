/*
 * Registration request for WeChat, QQ or phone sign-up: the account identifiers, location and
 * device strings, phone number, invite code and a nested UserPO profile. Callers fill everything
 * through setters; only registType and unionId have getters, so those two can be read back after
 * filling.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 注册（registType 1 微信，2 QQ，3 手机号）
 */
public class RegisterInfoWriteBean {
    private int registType;
    private String unionId;
    private String openId;
    /**
     * Latitude and longitude are Strings here, unlike the doubles in QQInfoWriteBean, so callers
     * convert them before setting.
     */
    private String latitude;
    private String longitude;
    private String deviceNumber;
    private String loginDevice;
    /**
     * user stays null until setUser is called; the nested UserPO carries the profile chosen at
     * sign-up.
     */
    private UserPO user;
    private String phone;
    private String inviteCode;

    public int getRegistType() {
        return registType;
    }

    public void setRegistType(int registType) {
        this.registType = registType;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setLoginDevice(String loginDevice) {
        this.loginDevice = loginDevice;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setUser(UserPO user) {
        this.user = user;
    }

    /**
     * 注册资料
     */
    public static class UserPO {
        /**
         * UserPO has setters only. birth is a plain string whose format is not checked here, and
         * sex stays 0 if it is never set.
         */
        private String nickName;
        private int sex;
        private String birth;
        private String iconUrl;
        private String thumbIconUrl;

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setThumbIconUrl(String thumbIconUrl) {
            this.thumbIconUrl = thumbIconUrl;
        }
    }
}
