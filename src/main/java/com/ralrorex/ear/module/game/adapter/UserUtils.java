/*
 * Resolves a user's avatar URL for game seats. It checks the current room's mic-seat list first
 * and falls back to the logged-in user's cached profile.
 */
package com.ralrorex.ear.module.game.adapter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.module.room.NewRoomManager;

/**
 * 游戏座位上用户的资料：从房间麦位和当前登录用户里查
 */
public class UserUtils {

    /**
     * 用户头像地址：先找房间麦位上的该用户，再看是否是自己；都没有返回 null
     */
    public static String getAvatar(String userId) {
        if (userId == null) {
            return null;
        }
        // The first seat whose userId matches wins, even if its thumbIconUrl is null.
        for (MicStatus status : NewRoomManager.getInstance().micStatusList) {
            if (userId.equals(status.userId)) {
                return status.thumbIconUrl;
            }
        }
        // String.valueOf turns UserCache.userId into text for the comparison, and userInfo is
        // checked for null before it is read.
        if (userId.equals(String.valueOf(UserCache.userId)) && UserCache.userInfo != null) {
            return UserCache.userInfo.getThumbIconUrl();
        }
        return null;
    }
}
