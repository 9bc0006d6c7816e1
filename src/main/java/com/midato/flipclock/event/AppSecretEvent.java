/*
 * Event carrying one app_secret string, set in the constructor and replaceable later, beside the
 * fields it inherits from BaseEvent.
 */
package com.midato.flipclock.event;

public class AppSecretEvent extends BaseEvent {
    String app_secret;

    public AppSecretEvent(String app_secret) {
        this.app_secret = app_secret;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }
}
