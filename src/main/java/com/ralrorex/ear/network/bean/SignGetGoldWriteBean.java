package com.ralrorex.ear.network.bean;

/**
 * @desc : 签到领金币
 */
public class SignGetGoldWriteBean {
}
