/*
 * Drives the friends/follows/fans tab host. The tab-count logic comes entirely from
 * MessageMainPresenter, and this class only narrows the view type to IViewAddressMain.
 */
package com.ralrorex.ear.module.message.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.module.message.view.IViewAddressMain;

/**
 * 好友/关注/粉丝标签页的 Presenter：取数量（getFansFollow）的逻辑就是 MessageMainPresenter 的。
 */
public class AddressMainPresenter extends MessageMainPresenter {

    /**
     * This works because IViewAddressMain extends IViewMessageMain, so the parent accepts it
     * unchanged.
     */
    public AddressMainPresenter(AppCompatActivity activity, IViewAddressMain view) {
        super(activity, view);
    }
}
