/*
 * Reads and replaces the stored white-noise sound list through the application's greenDAO session;
 * these methods do not check that session for null. insertAllWhiteNoiseSound swaps the whole table
 * for a new list, and for each id it keeps any local file path already saved.
 */
package com.midato.flipclock.dbhelper;

import android.text.TextUtils;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.WhiteNoiseSoundBean;
import com.midato.flipclock.bean.WhiteNoiseSoundBeanDao;
import com.midato.flipclock.util.LogUtil;

import java.util.List;

public class WhiteNoiseSoundDBHelper {
    /**
     * Logs the row count, then loads all rows a second time to build the returned list.
     */
    public static List<WhiteNoiseSoundBean> getAllWhiteNoiseSound(){
        WhiteNoiseSoundBeanDao whiteNoiseSoundBeanDao = BaseApplication.getInstance().getDaoSession().getWhiteNoiseSoundBeanDao();
        LogUtil.e("whiteNoiseSoundBeanDao.loadAll()" + whiteNoiseSoundBeanDao.loadAll().size());
        return whiteNoiseSoundBeanDao.loadAll();
    }

    public static void insertAllWhiteNoiseSound(List<WhiteNoiseSoundBean> list){
        WhiteNoiseSoundBeanDao whiteNoiseSoundBeanDao = BaseApplication.getInstance().getDaoSession().getWhiteNoiseSoundBeanDao();
        //如果本地有白噪音文件路径，就保存起来
        for (WhiteNoiseSoundBean whiteNoiseSoundBean : list){
            // The existing row is read before the table is wiped because deleteAll below would
            // lose its saved file path.
            WhiteNoiseSoundBean whiteNoiseSoundBean1 = whiteNoiseSoundBeanDao.load(whiteNoiseSoundBean.getId());
            if((whiteNoiseSoundBean1 != null) && (!TextUtils.isEmpty(whiteNoiseSoundBean1.getFilepath()))){
                whiteNoiseSoundBean.setFilepath(whiteNoiseSoundBean1.getFilepath());
            }
        }
        // Rows that are not in the new list are dropped here, so the table ends up holding exactly
        // the given list.
        whiteNoiseSoundBeanDao.deleteAll();
        whiteNoiseSoundBeanDao.insertOrReplaceInTx(list);
    }

    public static void insertWhiteNoiseSound(WhiteNoiseSoundBean list){
        BaseApplication.getInstance().getDaoSession().getWhiteNoiseSoundBeanDao().insertOrReplace(list);
    }
}
