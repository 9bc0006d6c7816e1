/*
 * Stores per-user flags and sync counters in one CommonBean row, keyed by the user id from
 * SharedPreferenceUtil. Each setter loads that row, creates it with the user id when it is absent,
 * changes one field and upserts the whole bean, so the other fields keep their stored values. Each
 * getter returns a fixed default when no row exists. The getters that go through initCommonBean
 * read from the public DAO session, while all setters and the friend cursor, pro, count and
 * double-tab getters use the main DAO session.
 */
package com.midato.flipclock.dbhelper;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.ButtonStyleBean;
import com.midato.flipclock.bean.common.CommonBean;
import com.midato.flipclock.bean.common.CommonBeanDao;
import com.midato.flipclock.util.SharedPreferenceUtil;

public class CommonDBHelper {

    /**
     * Returns the main-session DAO; only setButtonStyleBean uses it.
     */
    private static CommonBeanDao initCommonDao() {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        return commonBeanDao;
    }

    /**
     * Loads the current user's row through the public session; the result is null when that user
     * id has no row.
     */
    private static CommonBean initCommonBean() {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getPublicDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        return commonBean;
    }

    public static long getLastGroupOrderId() {
        CommonBean commonBean = initCommonBean();
        if (commonBean != null) {
            return commonBean.getLastGroupOrderId();
        } else {
            // Missing row reads as 0.
            return 0;
        }
    }

    public static void setLastGroupOrderId(long id) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        // The new bean takes the user id as its key, so the upsert creates the row that later
        // loads for this user find.
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setLastGroupOrderId(id);
        // insertOrReplace writes the whole bean by key; since the bean was loaded first, only the
        // last-group-order field changes.
        commonBeanDao.insertOrReplace(commonBean);
    }

    public static long getFriendUpdateTime() {
        CommonBean commonBean = initCommonBean();
        if (commonBean != null) {
            return commonBean.getFriendUpdateTime();
        } else {
            return 0;
        }
    }

    public static void setFriendUpdateTime(long id) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setFriendUpdateTime(id);
        commonBeanDao.insertOrReplace(commonBean);
    }

    /**
     * Same load-or-create-then-upsert pattern, except the row is loaded through initCommonBean and
     * written through initCommonDao.
     */
    public static void setButtonStyleBean(ButtonStyleBean buttonStyleBean) {
        CommonBeanDao commonBeanDao = initCommonDao();
        CommonBean commonBean = initCommonBean();
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setButtonStyleBean(buttonStyleBean);
        commonBeanDao.insertOrReplace(commonBean);
    }

    public static boolean isNeedUpdateFriend() {
        CommonBean commonBean = initCommonBean();
        if (commonBean != null) {
            return commonBean.getNeedUpdateFriend();
        } else {
            // A missing row reads as needing a friend update.
            return true;
        }
    }

    public static void setNeedUpdateFriend(boolean update) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setNeedUpdateFriend(update);
        commonBeanDao.insertOrReplace(commonBean);
    }

    public static boolean isInitDataDone() {
        CommonBean commonBean = initCommonBean();
        if (commonBean != null) {
            // Returns the inverse of the stored flag, so after setInitDataDone(true) this returns
            // false; a stored false returns true.
            return !commonBean.getInitDataDone();
        } else {
            // A missing row returns true, the same as a stored false.
            return true;
        }
    }

    public static void setInitDataDone(boolean init) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setInitDataDone(init);
        commonBeanDao.insertOrReplace(commonBean);
    }

    public static boolean isTeenOpen() {
        CommonBean commonBean = initCommonBean();
        if (commonBean != null) {
            return commonBean.getIsTeenOpen();
        } else {
            // Teen mode reads as off when no row exists.
            return false;
        }
    }

    public static void setTeenOpen(boolean open) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setIsTeenOpen(open);
        commonBeanDao.insertOrReplace(commonBean);
    }

    public static boolean isFalls() {
        CommonBean commonBean = initCommonBean();
        if (commonBean != null) {
            return commonBean.getIsFalls();
        } else {
            // Missing row reads as false.
            return false;
        }
    }

    public static void setFalls(boolean open) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setIsFalls(open);
        commonBeanDao.insertOrReplace(commonBean);
    }

    public static String getTeenPwd() {
        CommonBean commonBean = initCommonBean();
        if (commonBean != null) {
            return commonBean.getTeenPwd();
        } else {
            // Returns an empty string rather than null when no row exists.
            return "";
        }
    }

    public static void setTeenPwd(String pwd) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setTeenPwd(pwd);
        commonBeanDao.insertOrReplace(commonBean);
    }

    /**
     * Loads the row through the main session directly instead of through initCommonBean; a missing
     * row gives 0.
     */
    public static long getFriendCursor() {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean != null) {
            return commonBean.getFriendCursor();
        } else {
            return 0;
        }
    }

    public static void setFriendCursor(long friendCursor) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setFriendCursor(friendCursor);
        commonBeanDao.insertOrReplace(commonBean);
    }

    /**
     * Missing row reads as 0, like the other long counters.
     */
    public static long getFriendPro() {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean != null) {
            return commonBean.getFriendPro();
        } else {
            return 0;
        }
    }

    public static void setFriendPro(long friendPro) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setFriendPro(friendPro);
        commonBeanDao.insertOrReplace(commonBean);
    }

    /**
     * Missing row reads as 0.
     */
    public static long getFriendCount() {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean != null) {
            return commonBean.getFriendCount();
        } else {
            return 0;
        }
    }

    public static void setFriendCount(long friendCount) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setFriendCount(friendCount);
        commonBeanDao.insertOrReplace(commonBean);
    }

    /**
     * Reads through the main session; a missing row reads as false.
     */
    public static boolean isDoubleTab() {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean != null) {
            return commonBean.getIsDoubleTab();
        } else {
            return false;
        }
    }

    public static void setDoubleTab(boolean isDoubleTab) {
        CommonBeanDao commonBeanDao = BaseApplication.getInstance().getDaoSession().getCommonBeanDao();
        CommonBean commonBean = commonBeanDao.load(SharedPreferenceUtil.getUserId());
        if (commonBean == null) {
            commonBean = new CommonBean();
            commonBean.setUserId(SharedPreferenceUtil.getUserId());
        }
        commonBean.setIsDoubleTab(isDoubleTab);
        commonBeanDao.insertOrReplace(commonBean);
    }

}
