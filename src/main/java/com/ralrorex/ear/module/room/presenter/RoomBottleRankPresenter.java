/*
 * Fetches a ranking list for one of several room activities and hands it to the view.
 * roomContribute picks the endpoint path from type and builds a body with the cached user id, a
 * rank type shifted down by one and paging. Only the drift-bottle branch adds drawType. The result
 * is shown only when the parsed bean and its data are non-null, and failures appear as a toast.
 */
package com.ralrorex.ear.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.room.view.IViewRoomBottleRank;
import com.ralrorex.ear.network.bean.RoomBottleRankBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class RoomBottleRankPresenter extends ProgressPresenter<IViewRoomBottleRank> {

    public int mAllSquarePages;
    private final int pageSize = 15;

    public RoomBottleRankPresenter(AppCompatActivity context, IViewRoomBottleRank view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {
    }

    public void roomContribute(int type, final int rankType, int drawType, int pageNum) {

        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        // The server's type is one lower than rankType, so rankType 1 is sent as 0 and rankType 2
        // as 1.
        object.addProperty("type", rankType -1);
        object.addProperty("pageNum", pageNum);
        // The page size is fixed at 30 here.
        object.addProperty("pageSize", 30);

        String url;
        // Types 1, 3 and 4 map to their own ranking paths; any other value, 2 included, falls
        // through to the drift-bottle path, which is the only one that also sends drawType.
        if (type == 1) {
            url = "/voiceApi/ferrisWheel/rankingList";
        }else if(type == 3){
            url = "/voiceApi/midAutumn/rankingList";
        }else if(type == 4){
            url = "/voiceApi/interstellar/rankingList";
        }else {
            object.addProperty("drawType", drawType);
            url = "/voiceApi/driftBottle/rankingList";
        }


        // The relative path chosen above is appended to the host to form the full URL.
        HttpUtil.doPost("https://voice.example" + url, object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        RoomBottleRankBean bean = HttpUtil.parseData(result, RoomBottleRankBean.class);
                        // When parsing yields no bean or no data, the view is not refreshed and
                        // keeps whatever it showed before.
                        if (bean != null && bean.getData() != null) {
                            getView().refreshRank(bean.getData());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
