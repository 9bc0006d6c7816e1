/*
 * Serializable holder for one clock-in record, filled either through the three-argument
 * constructor or through the no-argument constructor and setters; it keeps plain values and checks
 * none of them.
 */
package com.midato.flipclock.bean.clockIn;

import java.io.Serializable;

/**
 * One of the user's clock-in records: time in seconds, status (1 joined, 2 rewarded,
 * 3 failed) and the reward in cents.
 */
public class MyRecordInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    long time;
    int status;
    int reward_price;

    /**
     * Stores the arguments as given: a status outside 1 to 3 or a negative reward_price is
     * accepted unchanged.
     */
    public MyRecordInfoBean(long time, int status, int reward_price) {
        this.time = time;
        this.status = status;
        this.reward_price = reward_price;
    }

    public MyRecordInfoBean() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReward_price() {
        return reward_price;
    }

    public void setReward_price(int reward_price) {
        this.reward_price = reward_price;
    }
}
