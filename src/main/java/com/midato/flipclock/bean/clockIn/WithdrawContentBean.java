/*
 * Describes one withdrawal with a status string, apply and finish timestamps, and a mode string.
 * It forms the withdraw part of SpendContentBean, which SpendContentBeanDao stores as text through
 * WithdrawContent_Converter, and it is also included in SpendContent_Converter's JSON.
 */
package com.midato.flipclock.bean.clockIn;

import java.io.Serializable;

public class WithdrawContentBean implements Serializable {
    /**
     * Each class's ID only has to stay fixed for its own serialized form, so sharing the value 1L
     * with SpendContentBean causes no conflict.
     */
    private static final long serialVersionUID = 1L;

    String status;
    long apply_timestamp;
    long finish_timestamp;
    String mode;

    public WithdrawContentBean(String status, long apply_timestamp, long finish_timestamp, String mode) {
        this.status = status;
        this.apply_timestamp = apply_timestamp;
        this.finish_timestamp = finish_timestamp;
        this.mode = mode;
    }

    public WithdrawContentBean() {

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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
