/*
 * Wraps one ranking response as a list of GetUpEarlyInfoBean rows; data stays null, not empty,
 * until it is set.
 */
package com.midato.flipclock.bean.clockIn;

import java.util.List;

/**
 * The early-rise ranking.
 */
public class GetUpEarlyBean {
    List<GetUpEarlyInfoBean> data;

    public GetUpEarlyBean() {
    }

    public List<GetUpEarlyInfoBean> getData() {
        return data;
    }

    public void setData(List<GetUpEarlyInfoBean> data) {
        this.data = data;
    }
}
