/*
 * Callbacks that StoreNewPresenter uses to fill StoreNewActivity: the diamond balance, the
 * category tabs with their fragments, and the activity banner, on top of IViewProgress.
 */
package com.ralrorex.ear.module.storedeco.view;

import androidx.fragment.app.Fragment;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.storedeco.presenter.StoreNewPresenter;
import com.ralrorex.ear.network.bean.GetActivityBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;

import java.util.ArrayList;
import java.util.List;

public interface IViewStore extends IViewProgress<StoreNewPresenter> {

    void setDiamond(UserBaseInfoBean userInfoBean);

    void setTabView(String[] titles, ArrayList<Fragment> fragments);

    /**
     * A null or empty list hides the banner.
     */
    void setBanner(List<GetActivityBean.ListBean> list);
}
