package com.ralrorex.ear.base;

/**
 * Contract 方式的 Presenter 基接口。
 */
public interface IBasePresenter {
}
