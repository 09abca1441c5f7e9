package com.ralrorex.ear.network.bean;

/**
 * @desc : 补签
 */
public class BackSignWriteBean {
}
