package com.midato.flipclock.event;

/**
 * 意见反馈
 */
public class FeedBackEvent extends BaseEvent {
}
