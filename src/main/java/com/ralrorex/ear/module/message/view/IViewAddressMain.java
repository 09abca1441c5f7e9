package com.ralrorex.ear.module.message.view;

/**
 * 好友/关注/粉丝三个标签页的宿主：标签上的数量由 MessageMainPresenter（AddressMainPresenter）刷新。
 */
public interface IViewAddressMain extends IViewMessageMain {
}
