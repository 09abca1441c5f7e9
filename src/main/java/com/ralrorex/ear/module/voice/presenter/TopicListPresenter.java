/*
 * Requests one page of the topic list and delivers it to the view given at construction. The body
 * holds only pageNum and pageSize. The reply is parsed into TopicListResponse on the UI thread and
 * its getData() is passed to topicListWithPageSuccess, while a failure passes only the message and
 * drops the error code.
 */
package com.ralrorex.ear.module.voice.presenter;

import com.ralrorex.ear.module.voice.contract.TopicListContract;
import com.ralrorex.ear.network.bean.home.TopicListResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;

public class TopicListPresenter implements TopicListContract.Presenter {

    /**
     * Results produce no callback when this view or its Activity is null at reply time.
     */
    private TopicListContract.View mView;

    public TopicListPresenter(TopicListContract.View view) {
        this.mView = view;
    }

    @Override
    public void topicListWithPage(String tag, int pageNum, int pageSize) {
        JsonObject jsonObject = new JsonObject();
        // Both paging values go out unchanged, so the caller decides whether page numbering starts
        // at 0 or 1.
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);

        HttpUtil.doPost("https://app.example/postApi/topic/listWithPage", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TopicListResponse response = HttpUtil.parseData(result, TopicListResponse.class);
                            mView.topicListWithPageSuccess(response.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final  String message) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.topicListWithPageFail(message);
                        }
                    });
                }
            }
        });
    }

}
