/*
 * One noble tier: its code, name and url, the combos that can be bought and the privileges it
 * grants.
 */
package com.ralrorex.ear.model.bean.member;

import java.io.Serializable;
import java.util.List;

/**
 * 贵族等级
 */
public class VipCategory implements Serializable {
    public int code;
    public String name;
    public String url;
    public List<Combo> comboList;
    public List<InterestListBean> interestList;
}
