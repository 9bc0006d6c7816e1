/*
 * Holds the user's challenge status as a plain Serializable value. Every field is primitive, so a
 * new instance reports promise false and every count, amount and time as 0 until it is set.
 */
package com.midato.flipclock.bean.clockIn;

import java.io.Serializable;

/**
 * The user's early-rise challenge state: whether they joined the next round, the days in a
 * row, the players today and yesterday, balance and reward pool in cents, today's clock-in time (0
 * when not yet) and the clock-in window.
 */
public class ClockInInfoBean implements Serializable {
    /**
     * Fixing the serial version keeps earlier serialized instances readable across compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    boolean promise;
    long continue_day;
    long promise_count;
    long yesterday_promise_count;
    long balance;
    long reward_pool;
    /**
     * 0 also marks "not yet", so a clock-in recorded at time 0 cannot be told apart from no
     * clock-in.
     */
    long wake_up_early_time;
    /**
     * start_time and end_time bound the clock-in window; the class does not check that start comes
     * before end or that wake_up_early_time falls between them.
     */
    long start_time;
    long end_time;
    /**
     * Only stored here; the class makes no comparison between this and the other times.
     */
    long server_time;

    public ClockInInfoBean() {
    }

    public boolean getPromise() {
        return promise;
    }

    public void setPromise(boolean promise) {
        this.promise = promise;
    }

    public long getContinue_day() {
        return continue_day;
    }

    public void setContinue_day(long continue_day) {
        this.continue_day = continue_day;
    }

    public long getPromise_count() {
        return promise_count;
    }

    public void setPromise_count(long promise_count) {
        this.promise_count = promise_count;
    }

    public long getYesterday_promise_count() {
        return yesterday_promise_count;
    }

    public void setYesterday_promise_count(long yesterday_promise_count) {
        this.yesterday_promise_count = yesterday_promise_count;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getReward_pool() {
        return reward_pool;
    }

    public void setReward_pool(long reward_pool) {
        this.reward_pool = reward_pool;
    }

    public long getWake_up_early_time() {
        return wake_up_early_time;
    }

    public void setWake_up_early_time(long wake_up_early_time) {
        this.wake_up_early_time = wake_up_early_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }
}
