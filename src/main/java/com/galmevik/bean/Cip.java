package com.galmevik.bean;

/**
 * The addresses of {@code config/getcip}, each a list of which the first is used: laddr the
 * socket host, saddr the upload server, raddr the resource server, waddr the web pages, linkaddr
 * the share links (all without scheme).
 */
public class Cip {

    private String[] laddr;
    private String[] saddr;
    private String[] raddr;
    private String[] waddr;
    private String[] linkaddr;

    public String[] getLaddr() {
        return laddr;
    }

    public void setLaddr(String[] laddr) {
        this.laddr = laddr;
    }

    public String[] getSaddr() {
        return saddr;
    }

    public void setSaddr(String[] saddr) {
        this.saddr = saddr;
    }

    public String[] getRaddr() {
        return raddr;
    }

    public void setRaddr(String[] raddr) {
        this.raddr = raddr;
    }

    public String[] getWaddr() {
        return waddr;
    }

    public void setWaddr(String[] waddr) {
        this.waddr = waddr;
    }

    public String[] getLinkaddr() {
        return linkaddr;
    }

    public void setLinkaddr(String[] linkaddr) {
        this.linkaddr = linkaddr;
    }
}
