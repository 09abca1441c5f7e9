/*
 * Public-field member-center snapshot: vip level, expiry string, refill level and period, a
 * shipUrl string and the VipCategory list.
 */
package com.ralrorex.ear.network.bean;

import com.ralrorex.ear.model.bean.member.VipCategory;

import java.util.List;

/**
 * 贵族中心
 */
public class MemberCenterBean {
    public int vip;
    public String expiration;
    public int refillLevel;
    public int refillPeriod;
    public String shipUrl;
    public List<VipCategory> vipCategoryList;
}
