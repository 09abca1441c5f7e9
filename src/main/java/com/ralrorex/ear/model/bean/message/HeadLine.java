package com.ralrorex.ear.model.bean.message;

/**
 * 头条
 */
public class HeadLine {
}
