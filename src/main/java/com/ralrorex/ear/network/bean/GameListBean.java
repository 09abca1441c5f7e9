/*
 * The outer type only wraps the nested ListBean that describes one game; it declares no list field
 * of its own.
 */
package com.ralrorex.ear.network.bean;

/**
 * 游戏列表
 */
public class GameListBean {
    /**
     * 游戏
     */
    public static class ListBean {
        private String gameId;
        /**
         * gameCode has a setter but no getter, while gameName and coverUrl have getters but no
         * setters.
         */
        private int gameCode;
        private String gameName;
        private String coverUrl;

        /**
         * gameId is a String, while gameCode is an int.
         */
        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public void setGameCode(int gameCode) {
            this.gameCode = gameCode;
        }

        public String getGameName() {
            return gameName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
