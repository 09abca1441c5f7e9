/*
 * Plain request holder for an action, a user id and an optional id array; the two-argument
 * constructor leaves ids null.
 */
package com.ralrorex.ear.model.bean.user.request;

/**
 * @desc : 删除足迹/访客记录
 */
public class FootPrinterDel {
    public int action;
    public int userId;
    public int[] ids;

    public FootPrinterDel(int action, int userId) {
        this.action = action;
        this.userId = userId;
    }

    public FootPrinterDel(int action, int userId, int[] ids) {
        this.action = action;
        this.userId = userId;
        this.ids = ids;
    }
}
