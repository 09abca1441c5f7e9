/*
 * Jump event carrying a target URL with a title and content. The constructor only copies its three
 * arguments.
 */
package com.ralrorex.ear.model.bean.main;

/**
 * 公共跳转（socket 推送，作为 EventBus 事件）
 */
public class ActiveJumpBean {
    public String jumpUrl;
    public String title;
    public String content;

    public ActiveJumpBean(String jumpUrl, String title, String content) {
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.content = content;
    }
}
