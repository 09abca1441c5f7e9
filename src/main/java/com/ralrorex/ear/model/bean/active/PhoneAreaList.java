package com.ralrorex.ear.model.bean.active;

/**
 * 手机号区号列表
 */
public class PhoneAreaList {
}
