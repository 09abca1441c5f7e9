/*
 * Presenter bound to an IViewRuleImage view that reads no intent arguments and loads nothing in
 * any lifecycle hook; apart from the base ProgressPresenter setup in onCreate, all display is left
 * to the view.
 */
package com.ralrorex.ear.activity.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.module.game.view.IViewRuleImage;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class RuleImagePresenter extends ProgressPresenter<IViewRuleImage> {

    public RuleImagePresenter(AppCompatActivity context, IViewRuleImage view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

       
    }

    @Override
    public void onStart() {

    }


}
