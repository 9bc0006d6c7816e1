/*
 * Wraps a list of BannerInfoBean entries behind a plain getter and setter; the list stays null
 * until it is set.
 */
package com.midato.flipclock.bean;

import java.util.List;

public class BannerBean {
    List<BannerInfoBean> banners;

    public List<BannerInfoBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfoBean> banners) {
        this.banners = banners;
    }
}
