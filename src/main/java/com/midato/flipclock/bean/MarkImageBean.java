package com.midato.flipclock.bean;

/**
 * A voice mark placed on a picture at x, y, with its recording.
 */
public class MarkImageBean {
    double x;
    double y;
    VoiceMessageBean voice;

    public MarkImageBean() {
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public VoiceMessageBean getVoice() {
        return voice;
    }

    public void setVoice(VoiceMessageBean voice) {
        this.voice = voice;
    }
}
