/*
 * Shows a fixed grid of nine microphone seats for a game room and keeps the occupant of each seat.
 * Seats live in a map from seat index to MicSeatPlayer. The map key is also the adapter position,
 * so onBindViewHolder looks up its position directly and the update methods refresh one row with
 * notifyItemChanged(key). Positions with no entry render as an empty seat with an add icon. Every
 * lookup by user compares usrid with the stored usrId.
 */
package com.ralrorex.ear.module.game.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrorex.ear.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MicSeatAdapter extends RecyclerView.Adapter {

  private final Map<Integer, MicSeatPlayer> mSeats;
  private final Context mContext;
  private final MicSeatClickListener mMicSeatClickListener;
  /**
   * Seat keys run from 0 to 8, and getItemCount returns 9 whether or not the seats are filled.
   */
  private final int kMaxMicSeatCount = 9;

  public MicSeatAdapter(Context Context, MicSeatClickListener listener) {
    super();
    mContext = Context;
    mSeats = new LinkedHashMap<>();
    mMicSeatClickListener = listener;
  }

  /**
   * Puts the user in the lowest free index. If seats 0–4 are filled and seat 2 is removed, the
   * next user gets seat 2, not seat 5. Nothing happens when all nine seats are taken. The method
   * does not check for the user already being seated, so a second call gives the same id a second
   * seat.
   */
  public void addSeat(String usrid) {
    if (mSeats.size() >= kMaxMicSeatCount) {
      return;
    }

    for (int i = 0; i < kMaxMicSeatCount; ++i) {
      if (!mSeats.containsKey(i)) {
        MicSeatPlayer player = new MicSeatPlayer();
        player.usrId = usrid;
        player.isCaptain = false;
        player.isPlaying = false;
        player.isShowTotalScore = false;
        player.totalScore = "";
        // New players start with this exact label, and onBindViewHolder compares stateDesc with it
        // to choose the unready colour.
        player.stateDesc = "未准备";
        mSeats.put(i, player);
        notifyDataSetChanged();
        break;
      }
    }
  }

  /**
   * Removes only the first seat found for usrid and stops iterating right after changing the map.
   * usrid must be non-null whenever any seat is filled, since equals is called on it.
   */
  public void removeSeat(String usrid) {
    Iterator<Map.Entry<Integer, MicSeatPlayer>> iterator = mSeats.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<Integer, MicSeatPlayer> entry = iterator.next();
      if (usrid.equals(entry.getValue().usrId)) {
        int index = entry.getKey();
        mSeats.remove(index);
        notifyDataSetChanged();
        break;
      }
    }
  }

  public boolean existSeat(String usrid) {
    boolean exist = false;
    Iterator<Map.Entry<Integer, MicSeatPlayer>> iterator = mSeats.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<Integer, MicSeatPlayer> entry = iterator.next();
      if (usrid.equals(entry.getValue().usrId)) {
        exist = true;
        break;
      }
    }
    return exist;
  }

  public void updateSeat(String usrid, String stateDesc) {
    Iterator<Map.Entry<Integer, MicSeatPlayer>> iterator = mSeats.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<Integer, MicSeatPlayer> entry = iterator.next();
      MicSeatPlayer player = entry.getValue();
      if (usrid.equals(player.usrId)) {
        player.stateDesc = stateDesc;
        notifyItemChanged(entry.getKey());
        break;
      }
    }
  }

  /**
   * With val true, every seat's flag becomes whether that seat holds usrid, which clears any
   * previous captain. With val false, only usrid's seats are cleared and the others keep their
   * flags. There is no break, so a user in two seats is updated in both, and the whole grid is
   * redrawn.
   */
  public void setCaptain(String usrid, boolean val) {
    Iterator<Map.Entry<Integer, MicSeatPlayer>> iterator = mSeats.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<Integer, MicSeatPlayer> entry = iterator.next();
      MicSeatPlayer player = entry.getValue();
      if (val) {
        player.isCaptain = usrid.equals(player.usrId);
      } else {
        if (usrid.equals(player.usrId)) {
          player.isCaptain = false;
        }
      }
    }

    notifyDataSetChanged();
  }

  public void setPlaying(String usrid, boolean val) {
    Iterator<Map.Entry<Integer, MicSeatPlayer>> iterator = mSeats.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<Integer, MicSeatPlayer> entry = iterator.next();
      MicSeatPlayer player = entry.getValue();
      if (usrid.equals(player.usrId)) {
        player.isPlaying = val;
        notifyItemChanged(entry.getKey());
        break;
      }
    }
  }

  public void setTotalScore(String usrid, String score, boolean val) {
    Iterator<Map.Entry<Integer, MicSeatPlayer>> iterator = mSeats.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<Integer, MicSeatPlayer> entry = iterator.next();
      MicSeatPlayer player = entry.getValue();
      if (usrid.equals(player.usrId)) {
        player.isShowTotalScore = val;
        player.totalScore = score;
        notifyItemChanged(entry.getKey());
        break;
      }
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.seat_item, parent, false);
    return new MicSeatViewHolder(v, mMicSeatClickListener);
  }

  @SuppressLint({"UseCompatLoadingForDrawables", "CheckResult"})
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof MicSeatViewHolder) {
      MicSeatViewHolder seatHolder = (MicSeatViewHolder) holder;
      // The index is recorded for every position, filled or not, so a tap on an empty seat reports
      // the right index.
      seatHolder.setSeatIndex(position);

      if (mSeats.containsKey(position)) {
        MicSeatPlayer player = mSeats.get(position);

        seatHolder.setSeatUserId(player.usrId);
        seatHolder.getTextView().setText(player.usrId);
        String showAvtarUrl = UserUtils.getAvatar(player.usrId);

        Glide.with(mContext).load(showAvtarUrl).into(seatHolder.getImageView());

        seatHolder.getStateImageView().setVisibility(View.VISIBLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(4f);
        // A null stateDesc, like any text other than the not-ready label, gets the ready colour.
        if (player.stateDesc != null && player.stateDesc.equals("未准备")) {
          drawable.setColor(seatHolder.getImageView().getResources().getColor(R.color.state_unready));
        } else {
          drawable.setColor(seatHolder.getImageView().getResources().getColor(R.color.state_ready));
        }

        seatHolder.getStateImageView().setImageDrawable(drawable);
        seatHolder.getStateDesc().setText(player.stateDesc);
        if (player.isCaptain) {
          seatHolder.getCaptainImageView().setVisibility(View.VISIBLE);
        } else {
          seatHolder.getCaptainImageView().setVisibility(View.GONE);
        }

        // This runs after the coloured badge is set, so a playing seat shows player_playing in its
        // place and hides the state text.
        if (player.isPlaying) {
          seatHolder.getStateImageView().setImageDrawable(mContext.getResources().getDrawable(R.drawable.player_playing));
          seatHolder.getStateDesc().setVisibility(View.GONE);
        } else {
          seatHolder.getStateDesc().setVisibility(View.VISIBLE);
        }

        if (player.isShowTotalScore) {
          seatHolder.getTotalScroe().setVisibility(View.VISIBLE);
          seatHolder.getTotalScroe().setText(player.totalScore);
        } else {
          seatHolder.getTotalScroe().setVisibility(View.GONE);
        }
      } else {
        // Every per-user view is reset because a recycled holder may still show an earlier
        // occupant. The null user id makes a tap report onEmptyClick.
        seatHolder.setSeatUserId(null);
        seatHolder.getTextView().setText("");
        Glide.with(mContext).load(R.drawable.ic_mic_add).into(seatHolder.getImageView());
        seatHolder.getStateImageView().setVisibility(View.GONE);
        seatHolder.getStateDesc().setVisibility(View.GONE);
        seatHolder.getCaptainImageView().setVisibility(View.GONE);
        seatHolder.getTotalScroe().setVisibility(View.GONE);
      }
    }
  }

  @Override
  public int getItemCount() {
    return kMaxMicSeatCount;
  }

}
