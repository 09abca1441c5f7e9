/*
 * Receives seat taps: the user id of an occupied seat, or the index of an empty one.
 */
package com.ralrorex.ear.module.game.adapter;

public interface MicSeatClickListener {
  void onClick(String usrid);

  void onEmptyClick(int index);
}
