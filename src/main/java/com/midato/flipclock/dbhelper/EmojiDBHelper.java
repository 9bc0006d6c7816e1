/*
 * Manages the emoji tables in the main DAO session: categories, emojis filed per category, and
 * custom emojis ranked by an Order column. Saving categories replaces the table and adds two fixed
 * extra categories, -1 and 0. The custom-emoji methods share one ordering rule: a bulk insert
 * numbers by list position from 0, a single insert appends with count plus one, and topping moves
 * one bean to the front and renumbers all. Reads of custom emojis sort ascending by Order, so gaps
 * left by deletes do not matter.
 */
package com.midato.flipclock.dbhelper;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.emoji.CustomEmojiInfoBean;
import com.midato.flipclock.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.flipclock.bean.emoji.EmojiCategoryInfoBean;
import com.midato.flipclock.bean.emoji.EmojiCategoryInfoBeanDao;
import com.midato.flipclock.bean.emoji.EmojiInfoBean;
import com.midato.flipclock.bean.emoji.EmojiInfoBeanDao;

import java.util.ArrayList;
import java.util.List;

public class EmojiDBHelper {

    /**
     * 获取所有的Emoji父目录
     */
    public static List<EmojiCategoryInfoBean> getAllEmojiCategoryInfoBean() {
        List<EmojiCategoryInfoBean> beanList = BaseApplication.getInstance().getDaoSession().getEmojiCategoryInfoBeanDao().loadAll();
        return beanList;
    }

    /**
     * 插入Emoji目录数据
     */
    public static void insertEmojiCategoryInfoBean(List<EmojiCategoryInfoBean> emojiCategoryInfoBeanList) {
        EmojiCategoryInfoBeanDao emojiCategoryInfoBeanDao = BaseApplication.getInstance().getDaoSession().getEmojiCategoryInfoBeanDao();
        // Clearing first makes this call the full set of categories.
        emojiCategoryInfoBeanDao.deleteAll();
        EmojiCategoryInfoBean emojiCategoryInfoBean1 = new EmojiCategoryInfoBean();
        emojiCategoryInfoBean1.setEmoji_category(-1);
        // Adds categories -1 and 0 to the caller's own list, which must therefore be modifiable;
        // e.g. 3 categories passed in gives 5 stored rows.
        emojiCategoryInfoBeanList.add(emojiCategoryInfoBean1);
        EmojiCategoryInfoBean emojiCategoryInfoBean2 = new EmojiCategoryInfoBean();
        emojiCategoryInfoBean2.setEmoji_category(0);
        emojiCategoryInfoBeanList.add(emojiCategoryInfoBean2);
        emojiCategoryInfoBeanDao.insertOrReplaceInTx(emojiCategoryInfoBeanList);
    }

    /**
     * 通过Emoji目录获取表情
     */
    public static List<EmojiInfoBean> getEmojiInfoBeanByCategory(long category) {
        EmojiInfoBeanDao emojiInfoBeanDao = BaseApplication.getInstance().getDaoSession().getEmojiInfoBeanDao();
        // Matches on equality of the stored category, so beans saved by insertEmojiInfoBean with
        // this value are returned.
        List<EmojiInfoBean> beanList = emojiInfoBeanDao.queryBuilder().where(EmojiInfoBeanDao.Properties.Emoji_category.eq(category)).list();
        return beanList;
    }

    /**
     * 插入指定目录的Emoji数据
     */
    public static void insertEmojiInfoBean(List<EmojiInfoBean> emojiInfoBeanList, long category) {
        EmojiInfoBeanDao emojiInfoBeanDao = BaseApplication.getInstance().getDaoSession().getEmojiInfoBeanDao();
        for (EmojiInfoBean emojiInfoBean : emojiInfoBeanList) {
            // Overwrites each bean's category so the whole list is filed under the given one;
            // nothing is deleted first, so rows already in that category with other keys remain.
            emojiInfoBean.setEmoji_category(category);
        }
        emojiInfoBeanDao.insertOrReplaceInTx(emojiInfoBeanList);
    }

    /**
     * 插入自定义Emoji数据
     */
    public static void insertCustomEmojiInfoBean(List<CustomEmojiInfoBean> emojiInfoBeanList) {
        CustomEmojiInfoBeanDao customEmojiInfoBeanDao = BaseApplication.getInstance().getDaoSession().getCustomEmojiInfoBeanDao();
        // Clearing first makes the list the full custom set.
        customEmojiInfoBeanDao.deleteAll();
        for(int i=0;i<emojiInfoBeanList.size();i++){
            // Order follows list position: 3 beans get orders 0, 1 and 2, and
            // getAllCustomEmojiInfoBean returns them in that sequence.
            emojiInfoBeanList.get(i).setOrder(i);
        }
        customEmojiInfoBeanDao.insertOrReplaceInTx(emojiInfoBeanList);
    }

    /**
     * 插入单个自定义Emoji
     */
    public static void insertCustomEmojiInfoBean(CustomEmojiInfoBean emojiInfoBean) {
        CustomEmojiInfoBeanDao customEmojiInfoBeanDao = BaseApplication.getInstance().getDaoSession().getCustomEmojiInfoBeanDao();
        // Orders the new bean after the existing rows; e.g. with 3 rows ordered 0 to 2 it gets 4,
        // which still sorts last.
        emojiInfoBean.setOrder(customEmojiInfoBeanDao.count()+1);
        customEmojiInfoBeanDao.insertOrReplace(emojiInfoBean);
    }

    /**
     * 删除自定义Emoji
     */
    public static void deleteCustomEmojiInfoBean(long id) {
        CustomEmojiInfoBeanDao customEmojiInfoBeanDao = BaseApplication.getInstance().getDaoSession().getCustomEmojiInfoBeanDao();
        // Remaining rows are not renumbered, so their orders keep a gap that the ascending sort
        // ignores.
        customEmojiInfoBeanDao.deleteByKey(id);
    }

    /**
     * 置顶自定义Emoji
     */
    public static void topCustomEmojiInfoBean(long id) {
        CustomEmojiInfoBeanDao customEmojiInfoBeanDao = BaseApplication.getInstance().getDaoSession().getCustomEmojiInfoBeanDao();
        // The other beans keep the order in which loadAll returns them.
        List<CustomEmojiInfoBean> customEmojiInfoBeanList = customEmojiInfoBeanDao.loadAll();
        CustomEmojiInfoBean currentBean = null;
        for (CustomEmojiInfoBean customEmojiInfoBean : customEmojiInfoBeanList) {
            if (customEmojiInfoBean.getId() == id) {
                currentBean = customEmojiInfoBean;
                break;
            }
        }
        // An id not found leaves the table unchanged.
        if (currentBean != null) {
            customEmojiInfoBeanList.remove(currentBean);
            List<CustomEmojiInfoBean> newCustomEmojiInfoBeanList = new ArrayList<>();
            newCustomEmojiInfoBeanList.add(currentBean);
            newCustomEmojiInfoBeanList.addAll(customEmojiInfoBeanList);
            // Clearing and reinserting rewrites all orders from 0; e.g. A, B, C with C topped are
            // stored as C 0, A 1, B 2.
            customEmojiInfoBeanDao.deleteAll();
            for(int i=0;i<newCustomEmojiInfoBeanList.size();i++){
                newCustomEmojiInfoBeanList.get(i).setOrder(i);
            }
            customEmojiInfoBeanDao.insertOrReplaceInTx(newCustomEmojiInfoBeanList);
        }
    }

    /**
     * 获取自定义Emoji
     */
    public static List<CustomEmojiInfoBean> getAllCustomEmojiInfoBean() {
        CustomEmojiInfoBeanDao customEmojiInfoBeanDao = BaseApplication.getInstance().getDaoSession().getCustomEmojiInfoBeanDao();
        // Ascending Order puts topped and earlier-inserted emojis first.
        List<CustomEmojiInfoBean> beanList = customEmojiInfoBeanDao.queryBuilder().orderAsc(CustomEmojiInfoBeanDao.Properties.Order).list();
        return beanList;
    }


}
