/*
 * Carries one jumpUrl through EventBus, stored as given, including null.
 */
package com.ralrorex.ear.service;

/**
 * 通知/活动弹框的跳转（MainActivity 处理进房间和 love:// 链接）
 */
public class JumpEvent {
    public String jumpUrl;

    public JumpEvent(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
