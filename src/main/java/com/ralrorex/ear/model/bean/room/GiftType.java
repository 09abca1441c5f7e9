package com.ralrorex.ear.model.bean.room;

/**
 * Holds a gift category's id, name, url and a giveId string.
 */
public class GiftType {
    public int id;
    public String name;
    public String url;
    public String giveId;
}
