/*
 * Records a gift event between two users: the giver's id, nickname and avatar URL, the receiver's
 * matching three fields, the gift name and an isDeclare int flag.
 */
package com.ralrorex.ear.model.bean.room;

public class Hearsay {
    public int giveUserId;
    public String giveNickName;
    public String giveThumbIconUrl;
    public int receiveUserId;
    public String receiveNickName;
    public String receiveThumbIconUrl;
    public String giftName;
    public int isDeclare;

    /**
     * Copies the eight arguments into the public fields in the order they are declared.
     */
    public Hearsay(int giveUserId, String giveNickName, String giveThumbIconUrl, int receiveUserId, String receiveNickName, String receiveThumbIconUrl, String giftName, int isDeclare) {
        this.giveUserId = giveUserId;
        this.giveNickName = giveNickName;
        this.giveThumbIconUrl = giveThumbIconUrl;
        this.receiveUserId = receiveUserId;
        this.receiveNickName = receiveNickName;
        this.receiveThumbIconUrl = receiveThumbIconUrl;
        this.giftName = giftName;
        this.isDeclare = isDeclare;
    }
}
