/*
 * BaseEvent pairing a background string with a MomentBackgroundType from the imported proto
 * package; both are null until set.
 */
package com.midato.flipclock.event;

import com.galmevik.proto.MomentBackgroundType;

public class SetBackgroundEvent extends BaseEvent {
    private String background;
    private MomentBackgroundType type;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public MomentBackgroundType getType() {
        return type;
    }

    public void setType(MomentBackgroundType type) {
        this.type = type;
    }
}
