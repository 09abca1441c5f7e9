/*
 * Loads gift data for the current room through loaders and passes the results to the view. getData
 * chooses the path by type. A type of 0 loads coupon popup data through RoomGiftPopupLoader, and
 * any other value loads gifts of that type through RoomGiftLoader. Both paths put a JSON body with
 * the user id and room id under the Bundle key "data" and give the loader this presenter.
 * setGiftData and setGiftPopup then pass the data section of a RoomGiftListBean to the view.
 */
package com.ralrorex.ear.fragment.present;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.fragment.view.IViewRoomGift;
import com.ralrorex.ear.model.loader.RoomGiftLoader;
import com.ralrorex.ear.model.loader.RoomGiftPopupLoader;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.network.bean.RoomGiftListBean;
import com.google.gson.JsonObject;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.Random;

public class RoomGiftPresenter extends ProgressPresenter<IViewRoomGift> {
    private final int pageSize=15;
    /*总页数*/
    public int mAllSquarePages;
    /**
     * A type of 0 selects the coupon popup; any other value is sent as typeId in the gift request.
     */
    public int type;
    public RoomGiftPresenter(AppCompatActivity activity, IViewRoomGift view) {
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

    /*获取礼物数据*/
    public void getData(){
        if (type==0)
         roomGiftCoupon();
        else
         getGift();
    }

    private void getGift() {
        Bundle params = new Bundle();
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("typeId", type);
        // The room id is read from the NewRoomManager singleton at call time, so the request
        // targets whichever room is current at that moment.
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        params.putString("data", object.toString());
        // Random is seeded with a constant, so every call gets the same loader id. Gift loads and
        // the coupon path both use restartLoader with that same id.
        restartLoader(new Random(10000).nextInt(), params, new RoomGiftLoader(getContext(), this));
    }

    private void roomGiftCoupon() {
        Bundle params = new Bundle();
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        params.putString("data", object.toString());
        restartLoader(new Random(10000).nextInt(), params,new RoomGiftPopupLoader(getContext(), this));
    }
    /**
     * Passes only the data section to refreshGift; paging fields are not updated here.
     */
    public void setGiftData(RoomGiftListBean roomGiftListBean)
    {
        getView().refreshGift(roomGiftListBean.getData());
    }

    /**
     * Counterpart for the coupon path, feeding refreshGiftPopup instead of refreshGift.
     */
    public void setGiftPopup(RoomGiftListBean roomGiftListBean) {
        getView().refreshGiftPopup(roomGiftListBean.getData());
    }
}
