/*
 * Read-only entry type for the room contribution ranking. DataBean describes one contributor with
 * both userId and giveUserId, profile fields, level and vip, a charm value and a mysteryMan flag.
 * The outer class holds no fields.
 */
package com.ralrorex.ear.network.bean;

/**
 * 房间贡献榜
 */
public class RoomContributeBean {
    /**
     * 贡献榜的一项
     */
    public static class DataBean {
        private int userId;
        private int giveUserId;
        private String nickName;
        private String thumbIconUrl;
        private int sex;
        private int level;
        private int vip;
        /**
         * charmValue is a String, so ordering or summing by it needs parsing first.
         */
        private String charmValue;
        private boolean mysteryMan;

        public int getUserId() {
            return userId;
        }

        public int getGiveUserId() {
            return giveUserId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getThumbIconUrl() {
            return thumbIconUrl;
        }

        public int getSex() {
            return sex;
        }

        public int getLevel() {
            return level;
        }

        public int getVip() {
            return vip;
        }

        public String getCharmValue() {
            return charmValue;
        }

        public boolean isMysteryMan() {
            return mysteryMan;
        }
    }
}
