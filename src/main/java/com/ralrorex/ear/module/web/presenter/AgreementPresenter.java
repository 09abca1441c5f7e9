/*
 * Posts the requested agreement type as a JSON body to the agreement endpoint and hands the view
 * either the decoded AgreementBean or the failure message. Both callbacks first check that the
 * view exists and its getActivity is not null, so a response that arrives after the screen is gone
 * is dropped.
 */
package com.ralrorex.ear.module.web.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.module.web.contract.AgreementContract;
import com.ralrorex.ear.network.bean.AgreementBean;

/**
 * 协议页 Presenter：按类型（1 用户协议，2 隐私政策）取协议标题和 HTML 内容。
 */
public class AgreementPresenter implements AgreementContract.Presenter {

    private AgreementContract.View mView;

    public AgreementPresenter(AgreementContract.View view) {
        mView = view;
    }

    @Override
    public void agreement(int type) {
        JsonObject object = new JsonObject();
        // The body is a one-field JSON object, for example {"type":2} for type 2.
        object.addProperty("type", type);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/manageApi/centerService/agreement", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                // Parsing takes two steps: the response envelope is parsed first, then its data
                // field is parsed again into AgreementBean.
                mView.agreementSuccess(JsonUtil.getBean(response.data, AgreementBean.class));
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.agreementFail(msg);
            }
        });
    }
}
