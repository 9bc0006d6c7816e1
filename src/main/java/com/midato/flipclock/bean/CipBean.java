/*
 * Plain holder for five strings (saddr, laddr, raddr, waddr and linkaddr) with a full constructor,
 * an empty one, and a getter and setter per field; CipBeanDao stores it with saddr as the primary
 * key.
 */
package com.midato.flipclock.bean;

public class CipBean {
    /**
     * Key column in CipBeanDao; it must be non-null before the bean is inserted, since SADDR is
     * NOT NULL.
     */
    String saddr;
    String laddr;
    String raddr;
    String waddr;
    String linkaddr;

    /**
     * Argument order matches the column order CipBeanDao reads, with saddr first.
     */
    public CipBean(String saddr, String laddr, String raddr, String waddr, String linkaddr) {
        this.saddr = saddr;
        this.laddr = laddr;
        this.raddr = raddr;
        this.waddr = waddr;
        this.linkaddr = linkaddr;
    }

    public CipBean() {

    }

    public String getSaddr() {
        return saddr;
    }

    public void setSaddr(String saddr) {
        this.saddr = saddr;
    }

    public String getLaddr() {
        return laddr;
    }

    public void setLaddr(String laddr) {
        this.laddr = laddr;
    }

    public String getRaddr() {
        return raddr;
    }

    public void setRaddr(String raddr) {
        this.raddr = raddr;
    }

    public String getWaddr() {
        return waddr;
    }

    public void setWaddr(String waddr) {
        this.waddr = waddr;
    }

    public String getLinkaddr() {
        return linkaddr;
    }

    public void setLinkaddr(String linkaddr) {
        this.linkaddr = linkaddr;
    }
}
