package com.ralrorex.ear.model.bean.game;

/**
 * 游戏排行榜
 */
public class GameRankResult {
}
