package com.midato.flipclock.event;

/**
 * 关注用户事件；
 */
public class FollowUserEvent extends BaseEvent {
}
