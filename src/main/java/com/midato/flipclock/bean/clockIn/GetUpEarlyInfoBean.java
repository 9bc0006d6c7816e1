/*
 * Holds one early-rise ranking row as a Serializable value; GetUpEarlyInfoBeanDao stores it in a
 * table with no primary key, with the user turned into one text column by a converter.
 */
package com.midato.flipclock.bean.clockIn;

import com.midato.flipclock.bean.UserInfoBean;

import java.io.Serializable;

/**
 * One row of the early-rise ranking: the user and the clock-in time.
 */
public class GetUpEarlyInfoBean implements Serializable {
    /**
     * Fixing the serial version keeps earlier serialized instances readable across compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    UserInfoBean info;
    /**
     * Stored as a NOT NULL integer by the DAO, so an unset value is saved as 0.
     */
    long wake_up_early_time;

    public GetUpEarlyInfoBean(UserInfoBean info, long wake_up_early_time) {
        this.info = info;
        this.wake_up_early_time = wake_up_early_time;
    }

    public GetUpEarlyInfoBean() {
    }

    public UserInfoBean getInfo() {
        return info;
    }

    public void setInfo(UserInfoBean info) {
        this.info = info;
    }

    public long getWake_up_early_time() {
        return wake_up_early_time;
    }

    public void setWake_up_early_time(long wake_up_early_time) {
        this.wake_up_early_time = wake_up_early_time;
    }
}
