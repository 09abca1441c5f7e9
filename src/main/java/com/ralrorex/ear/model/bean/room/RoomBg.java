package com.ralrorex.ear.model.bean.room;

import java.io.Serializable;

/**
 * Holds one selectable room background, and can be written with Java serialization.
 */
public class RoomBg implements Serializable {
    public int id;
    public String picUrl;
    public int isStatus;//是否选中，0：无   1：选中
    public String name;
}
