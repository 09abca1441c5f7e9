/*
 * Holds a page size, page count and type for a room gift list view, and passes onCreate to
 * ProgressPresenter. The class sends no requests and loads no data on its own.
 */
package com.ralrorex.ear.fragment.present;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.fragment.view.IViewRoomGiftList;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class RoomGiftListPresenter extends ProgressPresenter<IViewRoomGiftList> {
    private final int pageSize=15;
    /*总页数*/
    public int mAllSquarePages;
    public int type;
    public RoomGiftListPresenter(AppCompatActivity activity, IViewRoomGiftList view) {
        super(activity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }
    @Override
    public void onStart() { }
    @Override
    public void doGetArgsFromIntent(Intent intent) { }

}
