/*
 * Plain request holder pairing a user id with an array of category ids.
 */
package com.ralrorex.ear.model.bean.user.request;

/**
 * @desc : 提示设置
 */
public class TipRequest {
    public int userId;
    public int[] categoryList;
}
