/*
 * BaseEvent for mall decoration results, holding a TYPE, a UserDecorationBean, a total point count
 * and a first goods id.
 */
package com.midato.flipclock.event;

import com.midato.flipclock.bean.UserDecorationBean;

public class MallEvent extends BaseEvent{

    private TYPE type;
    private UserDecorationBean bean;
    private long total_point;
    private long firstGoodId;
    private String source_url;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public UserDecorationBean getBean() {
        return bean;
    }

    public void setBean(UserDecorationBean bean) {
        this.bean = bean;
    }

    public long getTotal_point() {
        return total_point;
    }

    public void setTotal_point(long total_point) {
        this.total_point = total_point;
    }

    public long getFirstGoodId() {
        return firstGoodId;
    }

    public void setFirstGoodId(long firstGoodId) {
        this.firstGoodId = firstGoodId;
    }

    /**
     * TYPE has only DECORATION, so the type field can hold only that value or null.
     */
    public enum TYPE{
        DECORATION;
    }

    private long decorationType;

}
