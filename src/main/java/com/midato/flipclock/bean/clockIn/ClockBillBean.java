/*
 * Carries one balance-detail entry as a Serializable value; ClockBillBeanDao stores it with
 * transaction_id as the text primary key, content through a converter, and phase and tp as plain
 * nullable text.
 */
package com.midato.flipclock.bean.clockIn;

import java.io.Serializable;

/**
 * One line of the clock-in balance details. tp is the kind (JOIN, REWARD_BALANCE,
 * WITHDRAW_BALANCE), phase the challenge round; amount and balance are in cents.
 */
public class ClockBillBean implements Serializable {
    /**
     * Fixing the serial version keeps earlier serialized instances readable across compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of CLOCK_BILL_BEAN and declared NOT NULL there, so it must be set before the
     * entry is stored.
     */
    String transaction_id;
    long amount;
    long balance;
    SpendContentBean content;
    String phase;
    long timestamp;
    String tp;

    /**
     * Parameter order matches the DAO's column order, and readEntity depends on that because it
     * calls this constructor positionally.
     */
    public ClockBillBean(String transaction_id, long amount, long balance, SpendContentBean content, String phase, long timestamp, String tp) {
        this.transaction_id = transaction_id;
        this.amount = amount;
        this.balance = balance;
        this.content = content;
        this.phase = phase;
        this.timestamp = timestamp;
        this.tp = tp;
    }

    public ClockBillBean() {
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

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public SpendContentBean getContent() {
        return content;
    }

    public void setContent(SpendContentBean content) {
        this.content = content;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }
}
