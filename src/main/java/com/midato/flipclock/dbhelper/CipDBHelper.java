/*
 * Keeps one CipBean in the public DAO session: inserting clears the table before writing, and
 * reading returns the first stored row or a new empty bean.
 */
package com.midato.flipclock.dbhelper;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.CipBean;
import com.midato.flipclock.bean.CipBeanDao;

import java.util.List;

public class CipDBHelper {

    /**
     * 得到一刻
     */
    public static CipBean getCipBean() {
        CipBeanDao beanDao = BaseApplication.getInstance().getPublicDaoSession().getCipBeanDao();
        List<CipBean> beanList = beanDao.loadAll();
        if (beanList != null && beanList.size() > 0) {
            return beanList.get(0);
        } else {
            // Returns an unsaved empty bean rather than null, so callers need no null check when
            // nothing has been stored.
            return new CipBean();
        }

    }

    /**
     * 插入一刻
     */
    public static void insertCipBean(CipBean bean) {
        CipBeanDao beanDao = BaseApplication.getInstance().getPublicDaoSession().getCipBeanDao();
        // Clearing first leaves the new bean as the only row, whatever its key.
        beanDao.deleteAll();
        beanDao.insertOrReplace(bean);
    }
}
