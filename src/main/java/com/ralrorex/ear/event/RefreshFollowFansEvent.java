/*
 * Fieldless; each registered FollowFansFragment reloads its first page when it arrives.
 */
package com.ralrorex.ear.event;

public class RefreshFollowFansEvent {
}
