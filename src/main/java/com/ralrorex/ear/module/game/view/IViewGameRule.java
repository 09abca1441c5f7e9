/*
 * View contract for the game rule screen: game info data plus a background string or resource.
 */
package com.ralrorex.ear.module.game.view;

import com.ralrorex.ear.module.game.presenter.GameRulePresenter;
import com.ralrorex.ear.network.bean.GameInfoBean;
import com.module.uiframe.view.IViewProgress;

/**
 * @Description 游戏规则视图
 */
public interface IViewGameRule extends IViewProgress<GameRulePresenter> {

    void setData(GameInfoBean data);
    void setGameBg(String bg);
    void setBg(int resId);
}
