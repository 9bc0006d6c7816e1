/*
 * Upgrades the app's greenDAO database when its schema version changes, so that selected tables
 * keep their rows. Each onUpgrade hands MigrationHelper a list of DAO classes and a listener. The
 * helper calls the listener to drop and recreate tables and carries over data only for the listed
 * DAOs. Neither method reads oldVersion or newVersion, so every upgrade runs the same migration
 * whatever the version step.
 */
package com.midato.flipclock;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.midato.flipclock.bean.BannerInfoBeanDao;
import com.midato.flipclock.bean.CipBeanDao;
import com.midato.flipclock.bean.DaoMaster;
import com.midato.flipclock.bean.DataBeanDao;
import com.midato.flipclock.bean.LableBeanDao;
import com.midato.flipclock.bean.LocationMessageBeanDao;
import com.midato.flipclock.bean.MatterBeanDao;
import com.midato.flipclock.bean.MatterStatusBeanDao;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareMessageBeanDao;
import com.midato.flipclock.bean.Square.SquareReplyInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareTagBeanDao;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.bean.WhiteNoiseSoundBeanDao;
import com.midato.flipclock.bean.common.CommonBeanDao;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBeanDao;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBeanDao;
import com.midato.flipclock.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.flipclock.bean.emoji.EmojiCategoryInfoBeanDao;
import com.midato.flipclock.bean.emoji.EmojiInfoBeanDao;
import com.midato.flipclock.bean.queue.SendMessageFailBeanDao;
import com.midato.flipclock.bean.queue.SendPayLoadBeanDao;
import com.midato.flipclock.bean.queue.SendUpLoadBeanDao;

import org.greenrobot.greendao.database.Database;

public class MyDevOpenHelper extends DaoMaster.DevOpenHelper {
    /**
     * The name is passed straight to the generated helper as the database file name.
     */
    public MyDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // This variant passes 5 DAO classes, so only those tables' rows are carried across the
        // drop and recreate.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {

            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // Drops every generated table, including ones not listed below.
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, WhiteNoiseSoundBeanDao.class, UserInfoBeanDao.class,
                DailyLessonInfoBeanDao.class,
                UserScheduleInfoBeanDao.class,
                DataBeanDao.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This variant passes 22 DAO classes. Any generated table missing from this list is still
        // dropped and recreated, but comes back empty.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // ifNotExists lets creation run after the drop without failing on a table that
                // still exists, so migrated rows have a table to go back into.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // Tables are removed only after the listed tables have been copied aside, which is
                // why dropping is left to the listener callback.
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, WhiteNoiseSoundBeanDao.class, UserInfoBeanDao.class,
                DailyLessonInfoBeanDao.class,
                UserScheduleInfoBeanDao.class,
                DataBeanDao.class, CommonBeanDao.class,
                CustomEmojiInfoBeanDao.class,
                EmojiInfoBeanDao.class,
                EmojiCategoryInfoBeanDao.class,
                SendMessageFailBeanDao.class,
                SendPayLoadBeanDao.class,
                SendUpLoadBeanDao.class,
                SquareInfoBeanDao.class,
                SquareMessageBeanDao.class,
                SquareReplyInfoBeanDao.class,
                SquareTagBeanDao.class,
                BannerInfoBeanDao.class,
                CipBeanDao.class, LableBeanDao.class, LocationMessageBeanDao.class, MatterBeanDao.class,
                MatterStatusBeanDao.class);

    }
}
