/*
 * Pairs a user's UserInfoBean with an integer reward_price for one early-wake-up luck entry.
 * WakeUpEarlyLuckBeanDao stores it as a row, and WakeUpEarlyLuckTopResponseBean carries a list of
 * them.
 */
package com.midato.flipclock.bean.clockIn;

import com.midato.flipclock.bean.UserInfoBean;

import java.io.Serializable;

public class WakeUpEarlyLuckBean implements Serializable {
    /**
     * Identifies the serialized form; changing it breaks reading of instances serialized earlier.
     */
    private static final long serialVersionUID = 1991L;
    private UserInfoBean info;

    int reward_price;

    public WakeUpEarlyLuckBean(UserInfoBean info, int reward_price) {
        this.info = info;
        this.reward_price = reward_price;
    }

    public WakeUpEarlyLuckBean() {

    }

    public UserInfoBean getInfo() {
        return info;
    }

    public void setInfo(UserInfoBean info) {
        this.info = info;
    }

    public int getReward_price() {
        return reward_price;
    }

    public void setReward_price(int reward_price) {
        this.reward_price = reward_price;
    }
}
