/*
 * A bank the user can bind: its code and display name.
 */
package com.ralrorex.ear.model.bean.guild;

/**
 * 可绑定的银行
 */
public class Bank {
    public String bankCode;
    public String bankName;
}
