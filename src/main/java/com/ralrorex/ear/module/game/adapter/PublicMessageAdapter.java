/*
 * Shows a growing list of public chat messages. Each message is stored as an HTML string and
 * rendered as styled text when its row is bound.
 */
package com.ralrorex.ear.module.game.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;

import java.util.ArrayList;
import java.util.List;

public class PublicMessageAdapter extends RecyclerView.Adapter {

  @NonNull
  private final List<String> mPublicMsgs = new ArrayList<>();

  public void addData(String data) {
    mPublicMsgs.add(data);
    // The new message sits at the last index, so only that row is inserted. For example, the first
    // message goes to position 0.
    notifyItemInserted(mPublicMsgs.size() - 1);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.public_msg_item, parent, false);
    return new PublicMessageViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof PublicMessageViewHolder) {
      PublicMessageViewHolder msgHolder = (PublicMessageViewHolder) holder;
      Spanned spanned;
      // FROM_HTML_MODE_LEGACY exists only from API 24, so older versions use the one-argument
      // fromHtml.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        spanned = Html.fromHtml(mPublicMsgs.get(position), Html.FROM_HTML_MODE_LEGACY);
      } else {
        spanned = Html.fromHtml(mPublicMsgs.get(position));
      }
      msgHolder.getEditText().setText(spanned, TextView.BufferType.SPANNABLE);
    }
  }

  @Override
  public int getItemCount() {
    return mPublicMsgs.size();
  }
}
