/*
 * Collects chat setting values as ints set one at a time: user, target, group and guild ids, plus
 * the flagTop, flagDelete, notDisturb and chatAction codes. A setter that is never called leaves
 * its field at 0, so the bean holds 0 for every value the caller did not set.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 修改聊天设置
 */
public class UpdateChatSetWriteBean {
    private int userId;
    private int targetId;
    private int groupId;
    private int guildId;
    private int flagTop;
    private int flagDelete;
    private int notDisturb;
    private int chatAction;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public void setFlagTop(int flagTop) {
        this.flagTop = flagTop;
    }

    public void setFlagDelete(int flagDelete) {
        this.flagDelete = flagDelete;
    }

    public void setNotDisturb(int notDisturb) {
        this.notDisturb = notDisturb;
    }

    public void setChatAction(int chatAction) {
        this.chatAction = chatAction;
    }
}
