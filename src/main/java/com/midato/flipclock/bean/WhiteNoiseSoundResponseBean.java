/*
 * Holds a list of WhiteNoiseSoundBean entries in a single data field, with a getter and a setter.
 */
package com.midato.flipclock.bean;

import java.util.List;

public class WhiteNoiseSoundResponseBean {

    List<WhiteNoiseSoundBean> data;

    public List<WhiteNoiseSoundBean> getData() {
        return data;
    }

    public void setData(List<WhiteNoiseSoundBean> data) {
        this.data = data;
    }
}
