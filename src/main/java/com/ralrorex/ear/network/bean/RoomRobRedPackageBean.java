/*
 * The outer class holds nothing itself; the nested DataBean carries a nickname, an icon URL and
 * two integers, rp and rpType, all read-only because DataBean has getters only.
 */
package com.ralrorex.ear.network.bean;

/**
 * 抢红包
 */
public class RoomRobRedPackageBean {
    /**
     * 抢红包结果
     */
    public static class DataBean {
        private String nickName;
        private String thumbIconUrl;
        private int rp;
        private int rpType;

        public String getNickName() {
            return nickName;
        }

        public String getThumbIconUrl() {
            return thumbIconUrl;
        }

        public int getRp() {
            return rp;
        }

        public int getRpType() {
            return rpType;
        }
    }
}
