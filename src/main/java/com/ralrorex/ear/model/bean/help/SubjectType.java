package com.ralrorex.ear.model.bean.help;

/**
 * 题目标签
 */
public class SubjectType {
}
