/*
 * Mutable state of one occupied seat, written by MicSeatAdapter and read when its row is bound.
 */
package com.ralrorex.ear.module.game.adapter;

public class MicSeatPlayer {
  public String usrId;
  public String avatarUrl;

  public boolean isCaptain;
  public String stateDesc;

  public boolean isPlaying;

  public boolean isShowTotalScore;
  public String totalScore;
}
