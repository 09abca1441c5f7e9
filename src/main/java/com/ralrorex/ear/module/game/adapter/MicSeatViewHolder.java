/*
 * Holds the views of one seat row and remembers which seat index and user it shows, so its single
 * click listener can report the right seat. MicSeatAdapter sets both values on every bind. The
 * listener reads them at tap time, not at creation, so a recycled holder reports its current seat.
 */
package com.ralrorex.ear.module.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;

public class MicSeatViewHolder extends RecyclerView.ViewHolder {

  /**
   * Stays -1 until the first bind, so a tap before binding would report index -1.
   */
  private int mSeatIndex = -1;
  private String mSeatUsrId;
  private final TextView mUsrIdTV;
  private final ImageView mUsrHeadIV;
  private final ImageView mUsrStateIV;
  private final ImageView mUsrCaptainIV;
  private final TextView mUsrStateDescTV;
  private final TextView mUsrTotalScoreTV;

  public MicSeatViewHolder(View view, MicSeatClickListener listener) {
    super(view);
    mUsrIdTV = view.findViewById(R.id.seat_usrid);
    mUsrHeadIV = view.findViewById(R.id.seat_usr_head);
    mUsrStateIV = view.findViewById(R.id.seat_usr_state);
    mUsrCaptainIV = view.findViewById(R.id.seat_usr_captain);
    mUsrStateDescTV = view.findViewById(R.id.seat_usr_statedesc);
    mUsrTotalScoreTV = view.findViewById(R.id.seat_usr_totalscore);

    mUsrHeadIV.setOnClickListener(view1 -> {
      // A null or empty user id counts as an empty seat. A null listener makes taps do nothing.
      if (mSeatUsrId != null && mSeatUsrId.length() > 0) {
        if(listener != null){
          listener.onClick(mSeatUsrId);
        }
      } else {
        if(listener != null){
          listener.onEmptyClick(mSeatIndex);
        }
      }
    });
  }

  public TextView getTextView() {
    return mUsrIdTV;
  }

  public ImageView getImageView() {
    return mUsrHeadIV;
  }

  public ImageView getStateImageView() {
    return mUsrStateIV;
  }

  public ImageView getCaptainImageView() {
    return mUsrCaptainIV;
  }

  public TextView getStateDesc() {
    return mUsrStateDescTV;
  }

  public TextView getTotalScroe(){
    return mUsrTotalScoreTV;
  }

  public void setSeatUserId(String usrid) {
    this.mSeatUsrId = usrid;
  }

  public void setSeatIndex(int index) {
    this.mSeatIndex = index;
  }
}
