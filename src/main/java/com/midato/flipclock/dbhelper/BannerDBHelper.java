/*
 * Static helpers over the banner table in the main DAO session. They read all banners sorted by
 * Sort, replace the whole set, clear it, or upsert a single banner by key.
 */
package com.midato.flipclock.dbhelper;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.BannerInfoBean;
import com.midato.flipclock.bean.BannerInfoBeanDao;

import java.util.List;

public class BannerDBHelper {


    /**
     * 获取所有Banner
     */
    public static List<BannerInfoBean> getAllBanner() {
        // Descending order puts the banner with the largest Sort value first.
        return BaseApplication.getInstance().getDaoSession().getBannerInfoBeanDao().queryBuilder().orderDesc(BannerInfoBeanDao.Properties.Sort).list();
    }

    /**
     * 插入所有Banner
     */
    public static void insertAllBnner(List<BannerInfoBean> bannerInfoBeanList) {
        BannerInfoBeanDao bannerInfoBeanDao = BaseApplication.getInstance().getDaoSession().getBannerInfoBeanDao();
        // Clearing first makes the given list the complete new contents, so banners missing from
        // it are dropped. The insert then runs as one transaction.
        bannerInfoBeanDao.deleteAll();
        bannerInfoBeanDao.insertOrReplaceInTx(bannerInfoBeanList);
    }

    /**
     * 删除所有Banner
     */
    public static void deleteAllBnner() {
        BannerInfoBeanDao bannerInfoBeanDao = BaseApplication.getInstance().getDaoSession().getBannerInfoBeanDao();
        bannerInfoBeanDao.deleteAll();
    }

    /**
     * 插入单个Banner
     */
    public static void insertBanner(BannerInfoBean bannerInfoBean) {
        BannerInfoBeanDao bannerInfoBeanDao = BaseApplication.getInstance().getDaoSession().getBannerInfoBeanDao();
        // Replaces a row with the same key instead of failing on it.
        bannerInfoBeanDao.insertOrReplace(bannerInfoBean);
    }
}
