package com.ralrorex.ear.model.bean.room;

public class SerMicIndexInfo {
    /**
     * 离开座位
     */
    public static final int LEAVESEAT = 0;
    /**
     * 进入座位
     */
    public static final int JOINSEAT = 1;
    /**
     * 房间id
     */
    public int roomId;
    /**
     * 用户id
     */
    public int userId;
    /**
     * 0离开座位  1进入座位
     */
    public int isJoin;
    /**
     * 是否锁定  0否 1是
     */
    public int isLock;
    /**
     * 麦克风位置 1 3 5 7 9
     */
    public int mic;
    /**
     * 麦bot序号
     */
    public Integer seatId;
    /**
     * 操作对象id  0则没有作用
     */
    public int targetUserId;
    /**
     * 进入座位0   退出座位1   撑麦位2    邀请上麦3     3/4锁定   4/4解锁   转修改5
     */
    public int type;
}
