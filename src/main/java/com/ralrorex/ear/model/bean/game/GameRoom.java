/*
 * One game room: ids, game name, cover image and player count.
 */
package com.ralrorex.ear.model.bean.game;

/**
 * 游戏房间
 */
public class GameRoom {
    public int roomId;
    public int gameId;
    public String gameName;
    public String coverUrl;
    public int players;
}
