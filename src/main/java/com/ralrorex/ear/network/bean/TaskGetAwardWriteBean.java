/*
 * Carries a user id and a task id set through setters; neither is read back within the class.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 领取任务奖励
 */
public class TaskGetAwardWriteBean {
    private int userId;
    private int taskId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
