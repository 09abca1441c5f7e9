/*
 * One privilege row of a noble tier: its icon url and display text.
 */
package com.ralrorex.ear.model.bean.member;

import java.io.Serializable;

/**
 * 贵族特权
 */
public class InterestListBean implements Serializable {
    public String iconUrl;
    public String interest;
}
