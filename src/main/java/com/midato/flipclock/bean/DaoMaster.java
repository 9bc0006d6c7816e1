/*
 * Ties the DAO classes to one SQLite database under a single schema version. The constructor files
 * a configuration for each DAO, and newSession hands those configurations to a DaoSession. The
 * nested helpers create or drop the tables when Android's open helper finds a new or older
 * database file. BaseApplication builds one DaoMaster per database file from MyDevOpenHelper's
 * writable database and keeps only the session. The three lists of DAOs, in createAllTables,
 * dropAllTables and the constructor, must name the same classes: a DAO left out of one list either
 * has no table or has no configuration in the session.
 */
package com.midato.flipclock.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareMessageBeanDao;
import com.midato.flipclock.bean.Square.SquareReplyInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareTagBeanDao;
import com.midato.flipclock.bean.clockIn.BillBeanDao;
import com.midato.flipclock.bean.clockIn.ClockBillBeanDao;
import com.midato.flipclock.bean.clockIn.DisciplineInfoBeanDao;
import com.midato.flipclock.bean.clockIn.GetUpEarlyInfoBeanDao;
import com.midato.flipclock.bean.clockIn.MyRecordInfoBeanDao;
import com.midato.flipclock.bean.clockIn.SendWishRedPacketContentBeanDao;
import com.midato.flipclock.bean.clockIn.SpendContentBeanDao;
import com.midato.flipclock.bean.clockIn.WakeUpEarlyLuckBeanDao;
import com.midato.flipclock.bean.clockIn.WithdrawContentBeanDao;
import com.midato.flipclock.bean.common.CommonBeanDao;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBeanDao;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBeanDao;
import com.midato.flipclock.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.flipclock.bean.emoji.EmojiCategoryInfoBeanDao;
import com.midato.flipclock.bean.emoji.EmojiInfoBeanDao;
import com.midato.flipclock.bean.queue.SendMessageFailBeanDao;
import com.midato.flipclock.bean.queue.SendPayLoadBeanDao;
import com.midato.flipclock.bean.queue.SendUpLoadBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 30): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stores this number in the database file, and onUpgrade runs when a file
     * written with a lower number is opened, for example onUpgrade(db, 29, 30). onCreate runs only
     * once, for a file with no schema yet, so adding or changing a table reaches existing installs
     * only if this number is raised.
     */
    public static final int SCHEMA_VERSION = 30;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, a table that already exists
        // makes execSQL throw, so the false passed from onCreate relies on the file being new.
        BannerInfoBeanDao.createTable(db, ifNotExists);
        CipBeanDao.createTable(db, ifNotExists);
        DataBeanDao.createTable(db, ifNotExists);
        HistoryTimeBeanDao.createTable(db, ifNotExists);
        LableBeanDao.createTable(db, ifNotExists);
        LocationMessageBeanDao.createTable(db, ifNotExists);
        MatterBeanDao.createTable(db, ifNotExists);
        MatterStatusBeanDao.createTable(db, ifNotExists);
        RewardPointDetailBeanDao.createTable(db, ifNotExists);
        SquareInfoBeanDao.createTable(db, ifNotExists);
        SquareMessageBeanDao.createTable(db, ifNotExists);
        SquareReplyInfoBeanDao.createTable(db, ifNotExists);
        SquareTagBeanDao.createTable(db, ifNotExists);
        TypeDataBeanDao.createTable(db, ifNotExists);
        UserDecorationBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        WhiteNoiseSoundBeanDao.createTable(db, ifNotExists);
        BillBeanDao.createTable(db, ifNotExists);
        ClockBillBeanDao.createTable(db, ifNotExists);
        DisciplineInfoBeanDao.createTable(db, ifNotExists);
        GetUpEarlyInfoBeanDao.createTable(db, ifNotExists);
        MyRecordInfoBeanDao.createTable(db, ifNotExists);
        SendWishRedPacketContentBeanDao.createTable(db, ifNotExists);
        SpendContentBeanDao.createTable(db, ifNotExists);
        WakeUpEarlyLuckBeanDao.createTable(db, ifNotExists);
        WithdrawContentBeanDao.createTable(db, ifNotExists);
        CommonBeanDao.createTable(db, ifNotExists);
        DailyLessonInfoBeanDao.createTable(db, ifNotExists);
        UserScheduleInfoBeanDao.createTable(db, ifNotExists);
        CustomEmojiInfoBeanDao.createTable(db, ifNotExists);
        EmojiCategoryInfoBeanDao.createTable(db, ifNotExists);
        EmojiInfoBeanDao.createTable(db, ifNotExists);
        SendMessageFailBeanDao.createTable(db, ifNotExists);
        SendPayLoadBeanDao.createTable(db, ifNotExists);
        SendUpLoadBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper passes it, a table missing from an older file is
        // skipped instead of making the drop of the remaining tables fail.
        BannerInfoBeanDao.dropTable(db, ifExists);
        CipBeanDao.dropTable(db, ifExists);
        DataBeanDao.dropTable(db, ifExists);
        HistoryTimeBeanDao.dropTable(db, ifExists);
        LableBeanDao.dropTable(db, ifExists);
        LocationMessageBeanDao.dropTable(db, ifExists);
        MatterBeanDao.dropTable(db, ifExists);
        MatterStatusBeanDao.dropTable(db, ifExists);
        RewardPointDetailBeanDao.dropTable(db, ifExists);
        SquareInfoBeanDao.dropTable(db, ifExists);
        SquareMessageBeanDao.dropTable(db, ifExists);
        SquareReplyInfoBeanDao.dropTable(db, ifExists);
        SquareTagBeanDao.dropTable(db, ifExists);
        TypeDataBeanDao.dropTable(db, ifExists);
        UserDecorationBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        WhiteNoiseSoundBeanDao.dropTable(db, ifExists);
        BillBeanDao.dropTable(db, ifExists);
        ClockBillBeanDao.dropTable(db, ifExists);
        DisciplineInfoBeanDao.dropTable(db, ifExists);
        GetUpEarlyInfoBeanDao.dropTable(db, ifExists);
        MyRecordInfoBeanDao.dropTable(db, ifExists);
        SendWishRedPacketContentBeanDao.dropTable(db, ifExists);
        SpendContentBeanDao.dropTable(db, ifExists);
        WakeUpEarlyLuckBeanDao.dropTable(db, ifExists);
        WithdrawContentBeanDao.dropTable(db, ifExists);
        CommonBeanDao.dropTable(db, ifExists);
        DailyLessonInfoBeanDao.dropTable(db, ifExists);
        UserScheduleInfoBeanDao.dropTable(db, ifExists);
        CustomEmojiInfoBeanDao.dropTable(db, ifExists);
        EmojiCategoryInfoBeanDao.dropTable(db, ifExists);
        EmojiInfoBeanDao.dropTable(db, ifExists);
        SendMessageFailBeanDao.dropTable(db, ifExists);
        SendPayLoadBeanDao.dropTable(db, ifExists);
        SendUpLoadBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the named file through a new DevOpenHelper on each call, so that helper's upgrade
        // rule applies: a file with an older version loses all its rows.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase so that both constructors end
        // in the same one.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Hands the database and the version to AbstractDaoMaster; the db and daoConfigMap fields
        // used by newSession are inherited from that base class.
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass call builds a DaoConfig for one DAO class and files it in
        // daoConfigMap under that class. A DAO used through the session but not registered here
        // has no configuration.
        registerDaoClass(BannerInfoBeanDao.class);
        registerDaoClass(CipBeanDao.class);
        registerDaoClass(DataBeanDao.class);
        registerDaoClass(HistoryTimeBeanDao.class);
        registerDaoClass(LableBeanDao.class);
        registerDaoClass(LocationMessageBeanDao.class);
        registerDaoClass(MatterBeanDao.class);
        registerDaoClass(MatterStatusBeanDao.class);
        registerDaoClass(RewardPointDetailBeanDao.class);
        registerDaoClass(SquareInfoBeanDao.class);
        registerDaoClass(SquareMessageBeanDao.class);
        registerDaoClass(SquareReplyInfoBeanDao.class);
        registerDaoClass(SquareTagBeanDao.class);
        registerDaoClass(TypeDataBeanDao.class);
        registerDaoClass(UserDecorationBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(WhiteNoiseSoundBeanDao.class);
        registerDaoClass(BillBeanDao.class);
        registerDaoClass(ClockBillBeanDao.class);
        registerDaoClass(DisciplineInfoBeanDao.class);
        registerDaoClass(GetUpEarlyInfoBeanDao.class);
        registerDaoClass(MyRecordInfoBeanDao.class);
        registerDaoClass(SendWishRedPacketContentBeanDao.class);
        registerDaoClass(SpendContentBeanDao.class);
        registerDaoClass(WakeUpEarlyLuckBeanDao.class);
        registerDaoClass(WithdrawContentBeanDao.class);
        registerDaoClass(CommonBeanDao.class);
        registerDaoClass(DailyLessonInfoBeanDao.class);
        registerDaoClass(UserScheduleInfoBeanDao.class);
        registerDaoClass(CustomEmojiInfoBeanDao.class);
        registerDaoClass(EmojiCategoryInfoBeanDao.class);
        registerDaoClass(EmojiInfoBeanDao.class);
        registerDaoClass(SendMessageFailBeanDao.class);
        registerDaoClass(SendPayLoadBeanDao.class);
        registerDaoClass(SendUpLoadBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope means that within the returned session an entity loaded twice by the same
        // key comes back as the same object. The two sessions of BaseApplication share no objects,
        // because each comes from its own DaoMaster.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to get a
        // new object on every read.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Both constructors fix the version to SCHEMA_VERSION, so the helper checks each file
            // against this class's number only.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only for a database file that has no schema yet, inside the open helper's
            // transaction.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because a new file has no tables; creating the same table twice
            // would throw at this point.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every upgrade takes this path, whatever oldVersion is; no data is migrated.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table of the schema and all stored rows with it. onCreate then builds
            // the tables again, empty, at the current version, so after an upgrade from 29 the
            // file has the current tables and no data.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
