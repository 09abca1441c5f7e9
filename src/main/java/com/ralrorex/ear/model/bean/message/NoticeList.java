package com.ralrorex.ear.model.bean.message;

/**
 * 公告列表的一项
 */
public class NoticeList {
}
