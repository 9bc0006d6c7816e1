/*
 * Carries one outcome from the four-value TYPE enum, given to the constructor; the field is also
 * public.
 */
package com.midato.flipclock.event;

public class ChangePwdEvent {
    public enum TYPE {
        Frist_success, Frist_FAIL, Ed_sucess, Ed_fail
    }
    public ChangePwdEvent(TYPE type) {
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    public TYPE type;
}
