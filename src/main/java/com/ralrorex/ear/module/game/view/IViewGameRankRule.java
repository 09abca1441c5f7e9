/*
 * View contract for the game rank rule screen, which takes a background string or resource.
 */
package com.ralrorex.ear.module.game.view;

import com.ralrorex.ear.module.game.presenter.GameRankRulePresenter;
import com.module.uiframe.view.IViewProgress;

/**
 * @Description 游戏段位规则视图
 */
public interface IViewGameRankRule extends IViewProgress<GameRankRulePresenter> {
    void setGameBg(String bg);
    void setBg(int resId);
}
