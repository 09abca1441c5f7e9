package com.ralrorex.ear.model.bean.message;

/**
 * 公告详情
 */
public class NoticeData {
}
