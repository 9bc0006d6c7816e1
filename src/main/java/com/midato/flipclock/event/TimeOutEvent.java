/*
 * BaseEvent subclass adding no fields beyond the inherited ones.
 */
package com.midato.flipclock.event;

public class TimeOutEvent extends BaseEvent {
}
