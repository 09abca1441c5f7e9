/*
 * In-memory state of the logged-in user, shared through static fields and reset on lost login by
 * BaseApplication.
 */
package com.ralrorex.ear.base;

import com.ralrorex.ear.model.bean.main.AdvertisementBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;

/**
 * 当前登录用户的内存缓存。
 */
public class UserCache {

    /**
     * 当前用户 id，未登录为 0
     */
    public static int userId;
    /**
     * Login token held in memory; BaseApplication sets it to null together with userId and
     * userInfo when login becomes invalid.
     */
    public static String mToken;
    /**
     * 当前用户在所在房间中的角色，离开房间时置为 -1
     */
    public static int role;
    /**
     * 当前用户的基本资料
     */
    public static UserBaseInfoBean userInfo;
    /**
     * 启动页拿到的广告（开屏视频、登录页背景图）
     */
    public static AdvertisementBean advertisementBean;
}
