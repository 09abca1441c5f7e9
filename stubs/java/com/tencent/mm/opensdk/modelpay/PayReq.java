/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelpay.PayReq): a WeChat pay
 * request. The stand-in IWXAPI never sends it, so nothing is paid.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
