/*
 * One tab of the draw record dialog. The arguments hold type and drawType, and the owner calls
 * getData each time the dialog opens. getData posts a one-page request and, back on the main
 * thread, refills a list kept in a field. getData can run before onCreateView, so the list
 * outlives the views: onCreateView shows whatever has already arrived, and the callback touches
 * the adapter and empty hint only once they exist.
 */
package com.ralrorex.ear.module.room.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.room.adapter.BottleRecorderAdapter;
import com.ralrorex.ear.network.bean.RoomWheelListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖记录的一页：type 1 我的记录，2 手气榜。drawType 3 为中秋活动，其余为漂流瓶
 */
public class RoomBottleRecorderFragment extends Fragment {

    /**
     * This one list is used by the adapter and by the network callback, and it is kept across view
     * recreation, so results that arrive before the view exists are not lost.
     */
    private final List<RoomWheelListBean.DataBean> mBeanList = new ArrayList<>();
    /**
     * Network callbacks post through this main-looper handler, so the list and the views are only
     * changed on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BottleRecorderAdapter mAdapter;
    private TextView tv_empty;

    public static RoomBottleRecorderFragment newInstance(int type, int drawType) {
        RoomBottleRecorderFragment fragment = new RoomBottleRecorderFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("drawType", drawType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_bottle_recorder, container, false);
        RecyclerView rv_recorder = view.findViewById(R.id.rv_recorder);
        tv_empty = view.findViewById(R.id.tv_empty);
        // A new adapter wraps the same list every time the view is created, so earlier results
        // appear right away.
        mAdapter = new BottleRecorderAdapter(getActivity(), mBeanList);
        rv_recorder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_recorder.setAdapter(mAdapter);
        // Shows the hint immediately when nothing has arrived yet, and hides it when getData
        // already filled the list.
        tv_empty.setVisibility(mBeanList.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * 弹窗每次打开时调用，可能早于视图创建；结果先存下，视图建好后显示
     */
    public void getData(int drawType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        // Only type comes from the arguments. drawType comes from the caller's parameter, so the
        // stored drawType argument is not read here.
        jsonObject.addProperty("type", requireArguments().getInt("type"));
        jsonObject.addProperty("drawType", drawType);
        jsonObject.addProperty("pageNum", 1);
        // The request is always page 1 with 20 rows, so no older records are loaded.
        jsonObject.addProperty("pageSize", 20);
        // drawType 3 selects the midAutumn record path. Every other value selects the driftBottle
        // path.
        String url = drawType == 3 ? "/voiceApi/midAutumn/Record" : "/voiceApi/driftBottle/Record";
        HttpUtil.doPost(HttpUtil.HOST_VOICE + url, jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                mHandler.post(() -> {
                    RoomWheelListBean model = HttpUtil.parseData(result, RoomWheelListBean.class);
                    // A body that fails to parse or has no page keeps the previous records on
                    // screen.
                    if (model == null || model.getDataPage() == null) {
                        return;
                    }
                    // The list is cleared and refilled instead of appended, so opening the dialog
                    // again shows only the latest first page.
                    mBeanList.clear();
                    if (model.getDataPage().list != null) {
                        mBeanList.addAll(model.getDataPage().list);
                    }
                    // mAdapter is null until onCreateView runs. In that case only the list is
                    // updated, and onCreateView later binds it and sets the hint.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(mBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure only shows the message. The list and the hint stay as they were.
                mHandler.post(() -> ToastUtil.show(message));
            }
        });
    }
}
