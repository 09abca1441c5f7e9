package com.ralrorex.ear.network.bean;

/**
 * @desc : 签到
 */
public class SignWriteBean {
}
