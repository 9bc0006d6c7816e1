package com.midato.flipclock.bean.clockIn;

import java.util.List;

/**
 * A page of the user's clock-in records.
 */
public class MyRecordBean {
    List<MyRecordInfoBean> data;

    public MyRecordBean() {
    }

    public List<MyRecordInfoBean> getData() {
        return data;
    }

    public void setData(List<MyRecordInfoBean> data) {
        this.data = data;
    }
}
