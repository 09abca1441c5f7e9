/*
 * A home page entry: its display name and icon URL.
 */
package com.ralrorex.ear.model.bean.main;

/**
 * 首页业务入口
 */
public class BusinessEntry {
    public String name;
    public String iconUrl;
}
