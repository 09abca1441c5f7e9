package com.ralrorex.ear.network.bean;

/**
 * @desc : 修改用户设置
 */
public class UserSetWriteBean {
}
