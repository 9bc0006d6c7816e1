/*
 * Plain holder of one purchase record: goods name, thumbnail, order time, cdkey and redeem link,
 * each read and written through its own getter and setter with no checks.
 */
package com.midato.flipclock.bean;

/**
 * One purchase of the purchase history, with its cdkey and redeem link when it has one.
 */
public class OrdersBean {
    String goods_name;
    String thumb_url;
    /**
     * The order time is kept as text, so sorting or comparing orders by date needs it parsed
     * first.
     */
    String order_time;
    String cdkey;
    String outbound_link;

    public OrdersBean() {
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getCdkey() {
        return cdkey;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    public String getOutbound_link() {
        return outbound_link;
    }

    public void setOutbound_link(String outbound_link) {
        this.outbound_link = outbound_link;
    }
}
