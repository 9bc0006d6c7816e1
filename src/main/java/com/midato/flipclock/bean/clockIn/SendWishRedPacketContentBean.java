/*
 * Holds one wish red-packet record made of a status string and apply and finish timestamps.
 * SendWishRedPacketContentBeanDao stores it as a table row, and SendWishRedPacketContent_Converter
 * turns it into JSON text when it sits inside SpendContentBean.
 */
package com.midato.flipclock.bean.clockIn;

import java.io.Serializable;

public class SendWishRedPacketContentBean implements Serializable {
    /**
     * Identifies this class's serialized form; changing it stops earlier Java-serialized instances
     * from being read back.
     */
    private static final long serialVersionUID = 0L;
    String status;
    long apply_timestamp;
    long finish_timestamp;

    public SendWishRedPacketContentBean(String status, long apply_timestamp, long finish_timestamp) {
        this.status = status;
        this.apply_timestamp = apply_timestamp;
        this.finish_timestamp = finish_timestamp;
    }

    public SendWishRedPacketContentBean() {

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getApply_timestamp() {
        return apply_timestamp;
    }

    public void setApply_timestamp(long apply_timestamp) {
        this.apply_timestamp = apply_timestamp;
    }

    public long getFinish_timestamp() {
        return finish_timestamp;
    }

    public void setFinish_timestamp(long finish_timestamp) {
        this.finish_timestamp = finish_timestamp;
    }
}
