/*
 * Read-only holder for home room categories: a list of RoomType entries, each an id plus a display
 * name, with no setters anywhere.
 */
package com.ralrorex.ear.network.bean;

import java.util.List;

/**
 * 首页房间分类
 */
public class LabelBean {
    private List<RoomType> roomType;

    public List<RoomType> getRoomType() {
        return roomType;
    }

    /**
     * 房间分类
     */
    public static class RoomType {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
