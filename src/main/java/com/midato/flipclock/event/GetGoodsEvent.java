/*
 * BaseEvent carrying a TYPE of GOODS, PLAYINFO or ORDER_BY_POINT together with a list of
 * GoodsDetailBean and an OrderByWXBean.
 */
package com.midato.flipclock.event;

import com.midato.flipclock.bean.GoodsDetailBean;
import com.midato.flipclock.bean.OrderByWXBean;

import java.util.List;

public class GetGoodsEvent extends BaseEvent {
    private TYPE type;
    private List<GoodsDetailBean> beans;
    private OrderByWXBean orderByWXBean;

    public OrderByWXBean getOrderByWXBean() {
        return orderByWXBean;
    }

    public void setOrderByWXBean(OrderByWXBean orderByWXBean) {
        this.orderByWXBean = orderByWXBean;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public List<GoodsDetailBean> getBeans() {
        return beans;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getBeans.
     */
    public void setBeans(List<GoodsDetailBean> beans) {
        this.beans = beans;
    }

    public enum TYPE{
        GOODS,PLAYINFO,ORDER_BY_POINT
    }
}
