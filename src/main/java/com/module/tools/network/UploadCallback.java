package com.module.tools.network;

/**
 * HttpUtil.doUploadFile 的回调，交付规则同 {@link BaseStringCallback}；
 * 上传接口返回的 data 为明文（文件地址），调用方直接 JsonUtil.getBean 读取。
 */
public abstract class UploadCallback extends BaseStringCallback {
}
