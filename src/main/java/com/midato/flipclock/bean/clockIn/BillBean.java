/*
 * Carries one withdrawal record as a Serializable value; BillBeanDao stores it with transaction_id
 * as the text primary key and content turned into a single text column by a converter.
 */
package com.midato.flipclock.bean.clockIn;

import java.io.Serializable;

/**
 * A withdrawal record passed to the detail screen. Amounts are in cents; content
 * holds the withdrawal status and times.
 */
public class BillBean implements Serializable {
    /**
     * Fixing the serial version keeps earlier serialized instances readable across compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The BILL_BEAN key column is NOT NULL, so a record cannot be inserted until this is set.
     */
    String transaction_id;
    long amount;
    long timestamp;
    SpendContentBean content;

    public BillBean(String transaction_id, long amount, long timestamp, SpendContentBean content) {
        this.transaction_id = transaction_id;
        this.amount = amount;
        this.timestamp = timestamp;
        this.content = content;
    }

    public BillBean() {
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public SpendContentBean getContent() {
        return content;
    }

    public void setContent(SpendContentBean content) {
        this.content = content;
    }
}
