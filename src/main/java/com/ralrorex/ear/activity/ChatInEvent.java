/*
 * Empty type with no fields or methods; any meaning it has comes from its class alone.
 */
package com.ralrorex.ear.activity;

public class ChatInEvent {
}
