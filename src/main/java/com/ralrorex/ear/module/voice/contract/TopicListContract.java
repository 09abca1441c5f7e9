/*
 * Declares the view/presenter pair for a paged topic list: topicListWithPage asks for page pageNum
 * of size pageSize, and the view gets either that page's entries or a message.
 */
package com.ralrorex.ear.module.voice.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.TopicListBean;

import java.util.List;

public interface TopicListContract {

    interface View extends IBaseView {

        void topicListWithPageSuccess(List<TopicListBean.DataBean> list);

        void topicListWithPageFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void topicListWithPage(String tag, int pageNum, int pageSize);
    }
}
