/*
 * Static wrappers over the main DAO session for the calendar DataBean, MatterBean and
 * MatterStatusBean tables. Every insert here uses insertOrReplace, so saving a bean whose key
 * already exists overwrites that row. SaveMatterctivity relies on this when it saves an edited
 * slot.
 */
package com.midato.flipclock.dbhelper;

import android.util.Log;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.DataBean;
import com.midato.flipclock.bean.MatterBean;
import com.midato.flipclock.bean.MatterStatusBean;

import java.util.List;

public class DataDBHelper {
    /**
     *获取全部日历对象
     * @return 日历集合
     */
    public static List<DataBean> getAllDataBean() {
        // Returns every stored row, in no sort order set here.
        List<DataBean> beanList = BaseApplication.getInstance().getDaoSession().getDataBeanDao().loadAll();
        return beanList;
    }
    /**
     *插入日历对象
     */
    public static void insertDataBean(DataBean dataBean) {
        BaseApplication.getInstance().getDaoSession().getDataBeanDao().insertOrReplace(dataBean);
    }

    /**
     *删除日历对象
     */
    public static void deleteDataBean(DataBean dataBean) {
        // Deletes the row matching the bean's key.
        BaseApplication.getInstance().getDaoSession().getDataBeanDao().delete(dataBean);
    }

    /**
     *插入事件对象
     */
    public static void insertMetterBean(MatterBean matterBean) {
        BaseApplication.getInstance().getDaoSession().getMatterBeanDao().insertOrReplace(matterBean);
    }

    /**
     *插入事件完成对象
     */
    public static void insertMatterStatusBean(MatterStatusBean matterStatusBean) {
        // Logs the key at error level before writing; the bean must not be null, because getId is
        // called on it before the write.
        Log.e("time","创建的id"+matterStatusBean.getId());
        BaseApplication.getInstance().getDaoSession().getMatterStatusBeanDao().insertOrReplace(matterStatusBean);
    }
}
