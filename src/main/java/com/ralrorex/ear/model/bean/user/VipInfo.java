/*
 * Noble privacy switches, each an int that is 1 for on and 0 for off, plus vip and msgTips text.
 */
package com.ralrorex.ear.model.bean.user;

import java.io.Serializable;

/**
 * 贵族隐私设置（开关 1 开 0 关）
 */
public class VipInfo implements Serializable {
    public int vip;
    public int hideShow;
    public int forbidFollow;
    public int shieldWhisper;
    public int rankingShow;
    public int giftTips;
    public int hideLottery;
    public String msgTips;
}
