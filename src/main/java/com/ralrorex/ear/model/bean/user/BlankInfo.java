/*
 * Holds a bound bank card's bank name, card number and holder name.
 */
package com.ralrorex.ear.model.bean.user;

import java.io.Serializable;

/**
 * 绑定的银行卡
 */
public class BlankInfo implements Serializable {
    public String bankName;
    public String bankNo;
    public String trueName;
}
