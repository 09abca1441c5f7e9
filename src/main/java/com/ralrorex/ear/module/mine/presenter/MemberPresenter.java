/*
 * Fetches membership centre data for one user and passes it to the view. memberCenter posts the
 * user id, and both callbacks switch to the activity's UI thread before calling
 * memberCenterSuccess or memberCenterFail. If the view or its activity is gone, the result is
 * dropped.
 */
package com.ralrorex.ear.module.mine.presenter;

import com.ralrorex.ear.module.mine.contract.MemberContract;
import com.ralrorex.ear.network.bean.MemberCenterBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * 贵族中心P
 */
public class MemberPresenter implements MemberContract.Presenter {

    private MemberContract.View mView;

    public MemberPresenter(MemberContract.View view) {
        this.mView = view;
    }

    /**
     * 贵族中心：当前贵族等级、到期时间和各等级的套餐与特权
     */
    @Override
    public void memberCenter(String token, String userId) {
        JsonObject jsonObject = new JsonObject();
        // userId must be a decimal integer string; otherwise Integer.parseInt throws here and no
        // request is sent.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        HttpUtil.doPost("https://api.example/userApi/member/info", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                            // If the envelope cannot be parsed, the view still gets
                            // memberCenterSuccess, with a null bean, so the view must treat null
                            // as no data.
                            MemberCenterBean bean = response == null ? null : JsonUtil.getBean(response.data, MemberCenterBean.class);
                            mView.memberCenterSuccess(bean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.memberCenterFail(message);
                        }
                    });
                }
            }
        });
    }
}
