/*
 * View contract for the game rank list: its presenter sets a background resource and the rank
 * result data.
 */
package com.ralrorex.ear.module.game.view;

import com.ralrorex.ear.model.bean.game.GameRankResult;
import com.ralrorex.ear.module.game.presenter.GameRankListPresenter;
import com.module.uiframe.view.IViewProgress;

/**
 * @Description 游戏段位列表视图
 */
public interface IViewGameRankList extends IViewProgress<GameRankListPresenter> {

    void setBgView(int resId);

    void setData(GameRankResult dataBean);
}
