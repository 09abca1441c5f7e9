/*
 * Three public strings: the title, image URL and link of an invite.
 */
package com.ralrorex.ear.network.bean;

/**
 * 语音邀请
 */
public class VoiceInvite {
    public String inviteTitle;
    public String inviteImageURL;
    public String inviteUrl;
}
