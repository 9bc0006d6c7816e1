package com.midato.flipclock.bean.clockIn;

import java.util.List;

/**
 * A page of the clock-in balance details.
 */
public class ClockBillRequestBean {
    List<ClockBillBean> data;

    public ClockBillRequestBean() {
    }

    public List<ClockBillBean> getData() {
        return data;
    }

    public void setData(List<ClockBillBean> data) {
        this.data = data;
    }
}
