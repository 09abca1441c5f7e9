/*
 * Holds rule image entries as a string array, which getRulesList returns by reference.
 */
package com.ralrorex.ear.network.bean;

/**
 * 游戏规则图片
 */
public class GameInfoBean {
    private String[] rulesList;

    public String[] getRulesList() {
        return rulesList;
    }
}
