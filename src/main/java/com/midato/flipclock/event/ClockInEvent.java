/*
 * BaseEvent that reports one of four clock-in results named by TYPE, with data fields used by some
 * of them. The class has only getters and setters, so which fields are filled depends on the
 * sender. Unset longs read 0, isEnd reads false and the object fields read null.
 */
package com.midato.flipclock.event;

import com.midato.flipclock.bean.clockIn.ClockInInfoBean;

public class ClockInEvent extends BaseEvent {
    /**
     * Which TYPE this event reports; it is null until setType is called.
     */
    private TYPE type;
    private long wakeUpTime;
    private long continueDay;
    private long balance;
    private boolean isEnd;
    private long cursor;
    /**
     * Holds the ClockInInfoBean reference as given, because the setter assigns it directly without
     * copying.
     */
    private ClockInInfoBean infoBean;
    private String nickname;
    private String realName;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public long getContinueDay() {
        return continueDay;
    }

    public void setContinueDay(long continueDay) {
        this.continueDay = continueDay;
    }

    public long getWakeUpTime() {
        return wakeUpTime;
    }

    public void setWakeUpTime(long wakeUpTime) {
        this.wakeUpTime = wakeUpTime;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public ClockInInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(ClockInInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Four result kinds. A receiver can switch on this value to choose which of the fields above
     * to read.
     */
    public enum TYPE {
        CLOCK_SIGN_UP,CLOCK_IN,GET_CLOCK_BALANCE_DETAIL,CLOCK_IN_INFO
    }
}
