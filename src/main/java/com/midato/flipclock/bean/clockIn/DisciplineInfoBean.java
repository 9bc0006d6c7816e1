/*
 * Holds one ranking row as a Serializable value; DisciplineInfoBeanDao stores it in a table with
 * no primary key, with the user turned into one text column by a converter.
 */
package com.midato.flipclock.bean.clockIn;

import com.midato.flipclock.bean.UserInfoBean;

import java.io.Serializable;

/**
 * One row of the self-discipline ranking: the user and the days in a row.
 */
public class DisciplineInfoBean implements Serializable {
    /**
     * Fixing the serial version keeps earlier serialized instances readable across compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    UserInfoBean info;
    long continue_day;

    public DisciplineInfoBean(UserInfoBean info, long continue_day) {
        this.info = info;
        this.continue_day = continue_day;
    }

    public DisciplineInfoBean() {
    }

    public UserInfoBean getInfo() {
        return info;
    }

    public void setInfo(UserInfoBean info) {
        this.info = info;
    }

    public long getContinue_day() {
        return continue_day;
    }

    public void setContinue_day(long continue_day) {
        this.continue_day = continue_day;
    }
}
