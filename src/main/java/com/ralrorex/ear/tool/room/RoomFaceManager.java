/*
 * Finds a game result image by building a drawable name from the face type and result index.
 */
package com.ralrorex.ear.tool.room;

import com.module.tools.util.GetResourcesUtils;
import com.ralrorex.ear.base.BaseApplication;

/**
 * 房间表情游戏（faceType 21 骰子、22 猜拳）的结果图
 */
public class RoomFaceManager {

    /**
     * 结果图资源名为 face_result_{faceType}_{resultIndex}，没有时返回 0
     */
    public static int getGameResultResourceId(int faceType, int resultIndex) {
        // For example, faceType 21 with resultIndex 3 looks up "face_result_21_3".
        return GetResourcesUtils.getDrawableId(BaseApplication.getInstance(), "face_result_" + faceType + "_" + resultIndex);
    }
}
