/*
 * One player in a game room: user id and avatar.
 */
package com.ralrorex.ear.model.bean.game;

/**
 * 游戏房间里的玩家
 */
public class GameRoomUser {
    public int userId;
    public String thumbIconUrl;
}
