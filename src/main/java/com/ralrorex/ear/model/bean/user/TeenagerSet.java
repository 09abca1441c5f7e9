package com.ralrorex.ear.model.bean.user;

/**
 * 青少年模式设置结果
 */
public class TeenagerSet {
}
