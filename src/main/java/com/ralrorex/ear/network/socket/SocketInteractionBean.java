/*
 * Public-field serializable holder linking fromUserId to toUserId, with separate animation strings
 * for each phase and side.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 互动动画
 */
public class SocketInteractionBean implements Serializable {
    public int fromUserId;
    public int toUserId;
    public String faceName;
    public String moveAnimToLeft;
    public String moveAnimToRight;
    public String endAnimToLeft;
    public String endAnimToRight;
}
