/*
 * Holds a single isFriend flag, false until set; it does not extend BaseEvent.
 */
package com.midato.flipclock.event;

public class DynamicEvent {
    private boolean isFriend;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
}
