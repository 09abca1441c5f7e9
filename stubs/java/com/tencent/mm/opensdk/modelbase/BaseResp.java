/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbase.BaseResp): the base of
 * WeChat's responses (the stand-in never sends one).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
