package com.ralrorex.ear.model.bean.room;

/**
 * Has no fields, so an instance carries nothing but its type.
 */
public class VipGlobalNextEvent {
}
