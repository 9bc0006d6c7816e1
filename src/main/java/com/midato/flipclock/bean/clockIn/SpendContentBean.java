/*
 * Groups one spend record's two parts, a withdrawal and a red packet, either of which may be null.
 * SpendContentBeanDao stores each part as its own TEXT column through a converter, while
 * SpendContent_Converter turns the whole object into one JSON string.
 */
package com.midato.flipclock.bean.clockIn;

import java.io.Serializable;

public class SpendContentBean implements Serializable {
    private static final long serialVersionUID = 1L;
    WithdrawContentBean withdraw;
    SendWishRedPacketContentBean red_packet;

    public SpendContentBean(WithdrawContentBean withdraw, SendWishRedPacketContentBean red_packet) {
        this.withdraw = withdraw;
        this.red_packet = red_packet;
    }

    public SpendContentBean() {

    }

    public WithdrawContentBean getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(WithdrawContentBean withdraw) {
        this.withdraw = withdraw;
    }

    public SendWishRedPacketContentBean getRed_packet() {
        return red_packet;
    }

    public void setRed_packet(SendWishRedPacketContentBean red_packet) {
        this.red_packet = red_packet;
    }
}
