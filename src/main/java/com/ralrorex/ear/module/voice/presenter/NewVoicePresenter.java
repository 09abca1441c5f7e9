/*
 * Fetches the common label list behind a 500 ms throttle and keeps a copy of the last good result
 * in shared preferences as a fallback. On success the parsed data goes to the view on its UI
 * thread and is then cached as JSON under labelBeanStr. On failure the view first gets the error
 * and then, if a cached copy exists, that copy through the success callback. lastGetTime is the
 * only state and gates every call.
 */
package com.ralrorex.ear.module.voice.presenter;

import android.text.TextUtils;

import com.ralrorex.ear.module.voice.contract.VoiceContractNew;
import com.ralrorex.ear.network.bean.LabelBean;
import com.ralrorex.ear.network.bean.home.CommLabelResponse;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;

public class NewVoicePresenter implements VoiceContractNew.Presenter {

    private VoiceContractNew.View mView;


    public NewVoicePresenter(VoiceContractNew.View view) {
        this.mView = view;
    }


    @Override
    public void commonLabel() {
        // lastGetTime starts at 0, so the first call always passes; with a call at t=1000 ms, a
        // second at 1300 gives 300, not above 500, and is dropped with no callback at all, while
        // one at 1501 gives 501 and goes through.
        if (System.currentTimeMillis() - lastGetTime > 500) {
            lastGetTime = System.currentTimeMillis();
            try {
                HttpUtil.doPost("https://app.example/userApi/common/label", new BaseStringCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        try {
                            if (mView != null && mView.getActivity() != null) {
                                mView.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommLabelResponse response = HttpUtil.parseData(result, CommLabelResponse.class);
                                        // The view is notified before the cache write, so the
                                        // cache ends up holding the same data that was just shown.
                                        mView.commonLabelSuccess(response.getData());
                                        //缓存到本地
                                        SharedPreferenceUtil.saveString("labelBeanStr",
                                                JsonUtil.getJson(response.getData()));
                                    }
                                });
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.commonLabelFail(message);
                                    // A failure can reach the view twice: commonLabelFail, then
                                    // commonLabelSuccess with the cached LabelBean; with nothing
                                    // cached only the failure is reported.
                                    if(!TextUtils.isEmpty(SharedPreferenceUtil.getString("labelBeanStr"))){
                                        mView.commonLabelSuccess(JsonUtil.getBean(SharedPreferenceUtil.getString("labelBeanStr"),LabelBean.class));
                                    }
                                }
                            });
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Time in milliseconds of the last call that passed the 500 ms gate; it is set before the
     * request is sent, so a failed request still blocks new calls for 500 ms.
     */
    long lastGetTime;
}
