/*
 * Plain envelope bean. data stays a String so Gson can bind the ciphertext, and getData returns it
 * typed as Object.
 */
package com.module.tools.network.bean;

/**
 * 接口返回的公共信封：{"code":0,"msg":"","data":"&lt;密文&gt;","signature":毫秒数}。
 * code 为 0 表示成功；data 由 AESEncoder.decrypt(signature, data) 解开（HttpUtil.doPost/parseData 已代为解密），
 * 子类在 data 的明文 JSON 上解析出各自的数据，可以用协变返回类型覆盖 {@link #getData()}。
 */
public class BaseHttpResponse {
    public int code;
    public String msg;
    public String data;
    public long signature;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
