/*
 * A progress-capable view bound to RuleImagePresenter that adds no methods of its own.
 */
package com.ralrorex.ear.module.game.view;

import com.ralrorex.ear.activity.presenter.RuleImagePresenter;
import com.module.uiframe.view.IViewProgress;

public interface IViewRuleImage extends IViewProgress<RuleImagePresenter> {
}
