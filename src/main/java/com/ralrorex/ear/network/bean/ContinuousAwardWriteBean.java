package com.ralrorex.ear.network.bean;

/**
 * @desc : 连续签到奖励
 */
public class ContinuousAwardWriteBean {
}
