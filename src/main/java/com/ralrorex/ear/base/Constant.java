package com.ralrorex.ear.base;

import com.module.tools.network.HttpUtil;

/**
 * 网页地址常量，在 BrowserActivity 中打开。
 */
public class Constant {

    /**
     * 首页交友活动页
     */
    public static final String HOME_LOVE = HttpUtil.HOST_VOICE + "/apps/love";
    /**
     * 房间排行榜
     */
    public static final String ROOMRANKUP = HttpUtil.HOST_VOICE + "/apps/roomRank";
    /**
     * 幸运礼物排行榜
     */
    public static final String ROOMLUCKYRANKURL = HttpUtil.HOST_VOICE + "/apps/luckyRank";
    /**
     * 特殊礼物说明页
     */
    public static final String ROOMSPECIALYURL = HttpUtil.HOST_VOICE + "/apps/special";
}
