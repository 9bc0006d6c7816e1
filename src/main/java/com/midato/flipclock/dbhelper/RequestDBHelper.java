/*
 * Static helpers over the greenDAO session held by BaseApplication that keep a stored queue of
 * outgoing payload records and a table of failed-message records. Each method first checks that
 * the session exists; without one it does nothing, or returns an empty list or null where a value
 * is expected. Payload rows are matched on their Sequence column. getSendingPayLoadBean returns
 * the rows whose Type is 1. confirmSendPacketBean sets the first match for a sequence to Type 0,
 * which takes it out of that list. clearSendPayLoadBeanSeq resets every stored sequence to 0.
 */
package com.midato.flipclock.dbhelper;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.queue.SendMessageFailBean;
import com.midato.flipclock.bean.queue.SendPayLoadBean;
import com.midato.flipclock.bean.queue.SendPayLoadBeanDao;

import java.util.ArrayList;
import java.util.List;

public class RequestDBHelper {

    /**
     * Always returns a non-null list. It is empty when the session is missing or the query yields
     * null, so callers can iterate without a check.
     */
    public static List<SendPayLoadBean> getSendingPayLoadBean() {
        List<SendPayLoadBean> sendPayLoadBeans = null;
        if (BaseApplication.getInstance().getDaoSession() != null){
            sendPayLoadBeans = BaseApplication.getInstance().getDaoSession().getSendPayLoadBeanDao().queryBuilder().where(SendPayLoadBeanDao.Properties.Type.eq(1)).list();
            if (sendPayLoadBeans == null)
                sendPayLoadBeans = new ArrayList<>();
        }else {
            sendPayLoadBeans = new ArrayList<>();
        }
        return sendPayLoadBeans;
    }

    /**
     * Loads every payload row, sets each sequence to 0 and writes them all back in one
     * transaction. Afterwards a lookup for any nonzero sequence finds nothing until new sequences
     * are stored.
     */
    public static void clearSendPayLoadBeanSeq() {
        if (BaseApplication.getInstance().getDaoSession() != null){
            SendPayLoadBeanDao sendPayLoadBeanDao = BaseApplication.getInstance().getDaoSession().getSendPayLoadBeanDao();
            List<SendPayLoadBean> sendPayLoadBeans = sendPayLoadBeanDao.loadAll();
            if (sendPayLoadBeans != null){
                for (SendPayLoadBean sendPayLoadBean : sendPayLoadBeans){
                    sendPayLoadBean.setSequence(0);
                }
                sendPayLoadBeanDao.insertOrReplaceInTx(sendPayLoadBeans);
            }
        }
    }

    /**
     * insertOrReplace overwrites an existing row with the same key rather than failing on a
     * duplicate.
     */
    public static void insertSendPayLoadBean(SendPayLoadBean sendPayLoadBean) {
        if (BaseApplication.getInstance().getDaoSession() != null){
            BaseApplication.getInstance().getDaoSession().getSendPayLoadBeanDao().insertOrReplace(sendPayLoadBean);
        }
    }

    /**
     * Only the first row with this sequence is changed. If several rows share it, for example all
     * at 0 after clearSendPayLoadBeanSeq, the others keep Type 1. An unknown sequence changes
     * nothing.
     */
    public static void confirmSendPacketBean(int seq) {
        if (BaseApplication.getInstance().getDaoSession() != null){
            SendPayLoadBeanDao sendPayLoadBeanDao = BaseApplication.getInstance().getDaoSession().getSendPayLoadBeanDao();
            List<SendPayLoadBean> sendPayLoadBeans = sendPayLoadBeanDao.queryBuilder().where(SendPayLoadBeanDao.Properties.Sequence.eq(seq)).list();
            if (sendPayLoadBeans != null && sendPayLoadBeans.size() > 0){
                SendPayLoadBean sendPayLoadBean = sendPayLoadBeans.get(0);
                sendPayLoadBean.setType(0);
                sendPayLoadBeanDao.insertOrReplace(sendPayLoadBean);
            }
        }
    }


    /**
     * Returns the first row with the given sequence, or null when none matches or the session is
     * missing.
     */
    public static SendPayLoadBean getSendPayLoadBean(int seq) {
        if (BaseApplication.getInstance().getDaoSession() != null){
            List<SendPayLoadBean> sendPayLoadBeans = BaseApplication.getInstance().getDaoSession().getSendPayLoadBeanDao().queryBuilder().where(SendPayLoadBeanDao.Properties.Sequence.eq(seq)).list();
            if (sendPayLoadBeans != null && sendPayLoadBeans.size() > 0){
                return sendPayLoadBeans.get(0);
            }
        }
        return null;
    }

    /**
     * Like getSendingPayLoadBean, it never returns null.
     */
    public static List<SendMessageFailBean> getAllSendMessageFailBeanList() {
        List<SendMessageFailBean> sendMessageFailBeans = null;
        if (BaseApplication.getInstance().getDaoSession() != null){
            sendMessageFailBeans = BaseApplication.getInstance().getDaoSession().getSendMessageFailBeanDao().loadAll();
            if (sendMessageFailBeans == null)
                sendMessageFailBeans = new ArrayList<>();
        }else {
            sendMessageFailBeans = new ArrayList<>();
        }
        return sendMessageFailBeans;
    }

    public static void insertSendMessageFailBean(SendMessageFailBean messageFailBean) {
        if (BaseApplication.getInstance().getDaoSession() != null){
            BaseApplication.getInstance().getDaoSession().getSendMessageFailBeanDao().insertOrReplace(messageFailBean);
        }
    }

    /**
     * Removes the failed-message row with this primary key, and does nothing when the session is
     * absent.
     */
    public static void deleteSendMessageFailBean(long id) {
        if (BaseApplication.getInstance().getDaoSession() != null){
            BaseApplication.getInstance().getDaoSession().getSendMessageFailBeanDao().deleteByKey(id);
        }
    }
}
