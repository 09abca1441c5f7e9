/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram): the
 * request that opens a WeChat mini program. The stand-in IWXAPI never sends it.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXLaunchMiniProgram {

    private WXLaunchMiniProgram() {
    }

    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
