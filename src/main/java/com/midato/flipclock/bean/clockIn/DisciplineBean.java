/*
 * Wraps one ranking response as a list of DisciplineInfoBean rows; data stays null, not empty,
 * until it is set.
 */
package com.midato.flipclock.bean.clockIn;

import java.util.List;

/**
 * The self-discipline ranking.
 */
public class DisciplineBean {
    List<DisciplineInfoBean> data;

    public DisciplineBean() {
    }

    public List<DisciplineInfoBean> getData() {
        return data;
    }

    public void setData(List<DisciplineInfoBean> data) {
        this.data = data;
    }
}
