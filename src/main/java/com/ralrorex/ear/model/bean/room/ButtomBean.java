/*
 * Pairs an int resource id with a display name.
 */
package com.ralrorex.ear.model.bean.room;

public class ButtomBean {
    public int resId;
    public String name;
    public ButtomBean(int resId,String name){
        this.resId=resId;
        this.name=name;
    }
}
