/*
 * Plain serializable holder for one item of goods: an id, display texts, two image addresses, an
 * expiry time, ownership and use flags, two prices, a point cost, an outbound link and a type
 * value. It has no logic of its own. Each field is read and written only through its getter and
 * setter pair, and these pairs expose bean properties with the same names as the fields, e.g.
 * getGoods_id and setGoods_id give goods_id.
 */
package com.midato.flipclock.bean;

import java.io.Serializable;

/**
 * One goods of the mall or of the membership offer. Prices are in cents, expire_time 0 means no
 * end; own_status and use_status are 0 while the user does not own or wear it.
 */
public class GoodsDetailBean implements Serializable {
    /**
     * Fixed at 1 so that instances serialized before a compatible field change can still be read
     * back. Changing this value makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The fields are package-private with snake_case names, and the accessors keep those exact
     * names after get and set.
     */
    long goods_id;
    String goods_name;
    String introduction;
    String thumb_url;
    String preview_image;
    long expire_time;
    String tag;
    int own_status;
    int use_status;
    long actual_price;
    long origin_price;
    /**
     * A long like the two prices, so it starts at 0 on an empty instance.
     */
    long actual_point;
    String outbound_link;
    /**
     * A reference type, unlike the numeric fields, so it is null until set and readers must allow
     * for null.
     */
    com.galmevik.proto.GoodsType goods_type;

    /**
     * The no-argument constructor leaves every number at 0 and every reference at null. Together
     * with the class comment's rules, a fresh instance reads as not owned, not worn and with no
     * end time.
     */
    public GoodsDetailBean() {
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getPreview_image() {
        return preview_image;
    }

    public void setPreview_image(String preview_image) {
        this.preview_image = preview_image;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getOwn_status() {
        return own_status;
    }

    public void setOwn_status(int own_status) {
        this.own_status = own_status;
    }

    public int getUse_status() {
        return use_status;
    }

    public void setUse_status(int use_status) {
        this.use_status = use_status;
    }

    public long getActual_price() {
        return actual_price;
    }

    public void setActual_price(long actual_price) {
        this.actual_price = actual_price;
    }

    public long getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(long origin_price) {
        this.origin_price = origin_price;
    }

    public long getActual_point() {
        return actual_point;
    }

    public void setActual_point(long actual_point) {
        this.actual_point = actual_point;
    }

    public String getOutbound_link() {
        return outbound_link;
    }

    public void setOutbound_link(String outbound_link) {
        this.outbound_link = outbound_link;
    }

    public com.galmevik.proto.GoodsType getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(com.galmevik.proto.GoodsType goods_type) {
        this.goods_type = goods_type;
    }
}
