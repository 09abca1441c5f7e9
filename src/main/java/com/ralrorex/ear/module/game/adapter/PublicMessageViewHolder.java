/*
 * Keeps the EditText of one public message row, found once by id so each bind can set its text
 * directly.
 */
package com.ralrorex.ear.module.game.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;

public class PublicMessageViewHolder extends RecyclerView.ViewHolder {

  private final EditText mPublicMessageEditText;

  public PublicMessageViewHolder(View view) {
    super(view);
    mPublicMessageEditText = view.findViewById(R.id.pub_msg_View);
  }

  public EditText getEditText() {
    return mPublicMessageEditText;
  }

}
