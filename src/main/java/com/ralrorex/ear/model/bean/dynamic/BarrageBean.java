package com.ralrorex.ear.model.bean.dynamic;

/**
 * 动态页弹幕数据
 */
public class BarrageBean {
}
