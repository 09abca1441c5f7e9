package com.ralrorex.ear.model.bean.room;

/**
 * 排麦队列的一项
 */
public class McQueue {
}
