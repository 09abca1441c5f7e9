/*
 * Holds the background value handed to the background-list screen through its launching intent; it
 * makes no requests of its own.
 */
package com.ralrorex.ear.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.module.room.view.IViewRoomBgList;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * @describe 背景
 */
public class RoomBgListPresenter extends ProgressPresenter<IViewRoomBgList> {

    public String roomBg;

    public RoomBgListPresenter(AppCompatActivity context, IViewRoomBgList view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // Read once when the intent arguments are taken; it is null if the intent carries no
        // "roomBg" extra.
        roomBg = intent.getStringExtra("roomBg");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

    }

    @Override
    public void onStart() {
    }
}
