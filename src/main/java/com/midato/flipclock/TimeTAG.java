/*
 * Holds shared string tags for hour, minute and second.
 */
package com.midato.flipclock;

public class TimeTAG {
    public   static String  hour="HOUR";
    public   static String  min="MINUTE";
    public   static String  sec="SECOND";
}
