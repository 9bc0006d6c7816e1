/*
 * Holds a list of WakeUpEarlyLuckBean entries together with a top_date long. Unlike the entry
 * beans, it is not Serializable and has no DAO of its own.
 */
package com.midato.flipclock.bean.clockIn;

import java.util.List;

public class WakeUpEarlyLuckTopResponseBean {
    List<WakeUpEarlyLuckBean> data;

    long top_date;

    public List<WakeUpEarlyLuckBean> getData() {
        return data;
    }

    public void setData(List<WakeUpEarlyLuckBean> data) {
        this.data = data;
    }

    public long getTop_date() {
        return top_date;
    }

    public void setTop_date(long top_date) {
        this.top_date = top_date;
    }
}
