package com.ralrorex.ear.model.bean.room;

/**
 * Describes one guard option. Its url is an int and its price and left values are strings, all set
 * once by the constructor.
 */
public class GuardType {
    public String name;
    public int id;
    public int url;
    public String price;
    public String left;

    public GuardType(String name, int id, int url, String price, String left) {
        this.name = name;
        this.id = id;
        this.url = url;
        this.price = price;
        this.left = left;
    }
}
