/*
 * Maps MyRecordInfoBean objects to rows of the MY_RECORD_INFO_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls bindValues when writing and readEntity when loading. The three integer
 * columns time, status and reward_price must keep the same order in createTable, in the Properties
 * ordinals, in the bind indexes and in the cursor offsets. The table has no primary key column, so
 * the key type is Void and every key method returns null or false.
 */
package com.midato.flipclock.bean.clockIn;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_RECORD_INFO_BEAN".
*/
public class MyRecordInfoBeanDao extends AbstractDao<MyRecordInfoBean, Void> {

    /**
     * Table name; createTable and dropTable repeat it as SQL literals, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "MY_RECORD_INFO_BEAN";

    /**
     * Properties of entity MyRecordInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column's position in each row: readEntity reads it at offset + 0 and
         * bindValues binds it at index 1.
         */
        public final static Property Time = new Property(0, long.class, "time", false, "TIME");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property Reward_price = new Property(2, int.class, "reward_price", false, "REWARD_PRICE");
    }


    public MyRecordInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MyRecordInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "MY_RECORD_INFO_BEAN" (...), so running it on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_RECORD_INFO_BEAN\" (" +
                "\"TIME\" INTEGER NOT NULL ," + // 0: time
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"REWARD_PRICE\" INTEGER NOT NULL );"); // 2: reward_price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_RECORD_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyRecordInfoBean entity) {
        // Removes values left from the previous entity, because one compiled statement can be
        // reused for many writes.
        stmt.clearBindings();
 
        // SQL parameter indexes start at 1, so column ordinal n is bound at index n + 1; status
        // and reward_price are ints widened to long.
        stmt.bindLong(1, entity.getTime());
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getReward_price());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement path; the
     * two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyRecordInfoBean entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getTime());
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getReward_price());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is no key to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MyRecordInfoBean readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset, not by name: with offset 4, time comes from
        // column 4, status from 5 and reward_price from 6. None is null-checked, which matches
        // their NOT NULL declarations.
        MyRecordInfoBean entity = new MyRecordInfoBean(
            cursor.getLong(offset + 0), // time
            cursor.getInt(offset + 1), // status
            cursor.getInt(offset + 2) // reward_price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyRecordInfoBean entity, int offset) {
        // Refills an existing object instead of allocating one, reading the same positions as the
        // constructing overload.
        entity.setTime(cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setReward_price(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MyRecordInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MyRecordInfoBean entity) {
        return null;
    }

    /** @return true if key is not null, false otherwise */
    @Override
    public boolean hasKey(MyRecordInfoBean entity) {
        // Always false, since getKey never yields a key for this table.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
