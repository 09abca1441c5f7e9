/*
 * Checks roles against the shared UserCache.role value, so results follow that field whenever it
 * changes.
 */
package com.ralrorex.ear.tool.room;

import com.ralrorex.ear.base.UserCache;

/**
 * 当前用户在所在房间中的角色（UserCache.role）：1 房主，2 房管，3 官方，其余为普通用户
 */
public class UserRoleUtil {
    private static final int ROLE_MASTER = 1;
    private static final int ROLE_ADMIN = 2;
    private static final int ROLE_SYSTEM = 3;

    public static boolean isMaster() {
        return UserCache.role == ROLE_MASTER;
    }

    public static boolean isAdmin() {
        return UserCache.role == ROLE_ADMIN;
    }

    public static boolean isSystem() {
        return UserCache.role == ROLE_SYSTEM;
    }

    /**
     * True only for roles 1 and 2. The official role 3 is excluded.
     */
    public static boolean isMasterOrManager() {
        return isMaster() || isAdmin();
    }

    public static boolean isNormal() {
        // Any other value, including 0, counts as a normal user.
        return !isMaster() && !isAdmin() && !isSystem();
    }
}
