package com.module.mvpframe.view;

/**
 * 可登记到界面上的子视图（如标题栏的返回键），由 BaseNewActivity.registerSubView 收下。
 */
public interface IViewBase {
}
