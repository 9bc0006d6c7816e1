/*
 * Maps WithdrawContentBean objects to rows of the WITHDRAW_CONTENT_BEAN SQLite table for greenDAO;
 * the table has four columns and no primary key. createTable and dropTable manage the schema. On
 * writes, greenDAO calls one of the two bindValues overloads to fill a statement's parameters; on
 * reads, readEntity turns the cursor row that starts at a given column offset into a bean.
 * Properties, the CREATE column list, the bind indices and the cursor offsets all use the same
 * column order, so a change to one must be made in all four. The key type is Void, so every key
 * method reports that there is no key.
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

public class WithdrawContentBeanDao extends AbstractDao<WithdrawContentBean, Void> {

    /**
     * Table name shared by createTable, dropTable and greenDAO's own statements; renaming it
     * without a migration leaves existing rows in the old table.
     */
    public static final String TABLENAME = "WITHDRAW_CONTENT_BEAN";

    /**
     * Properties of entity WithdrawContentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each property's ordinal equals its cursor offset in readEntity and is one less than its
         * bind index, e.g. Mode is ordinal 3, cursor offset + 3 and bind parameter 4.
         */
        public final static Property Status = new Property(0, String.class, "status", false, "STATUS");
        public final static Property Apply_timestamp = new Property(1, long.class, "apply_timestamp", false, "APPLY_TIMESTAMP");
        public final static Property Finish_timestamp = new Property(2, long.class, "finish_timestamp", false, "FINISH_TIMESTAMP");
        public final static Property Mode = new Property(3, String.class, "mode", false, "MODE");
    }


    public WithdrawContentBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WithdrawContentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing; with false, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The timestamps are NOT NULL because they come from primitive longs that are always
        // bound, while status and mode may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WITHDRAW_CONTENT_BEAN\" (" + //
                "\"STATUS\" TEXT," + // 0: status
                "\"APPLY_TIMESTAMP\" INTEGER NOT NULL ," + // 1: apply_timestamp
                "\"FINISH_TIMESTAMP\" INTEGER NOT NULL ," + // 2: finish_timestamp
                "\"MODE\" TEXT);"); // 3: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WITHDRAW_CONTENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WithdrawContentBean entity) {
        // Statements are reused across entities, so clearing first makes a null status or mode
        // stay unbound, which SQLite stores as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(1, status);
        }
        stmt.bindLong(2, entity.getApply_timestamp());
        stmt.bindLong(3, entity.getFinish_timestamp());
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(4, mode);
        }
    }

    /**
     * Same binding for raw Android statements; both overloads must bind identical indices and
     * values.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WithdrawContentBean entity) {
        stmt.clearBindings();
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(1, status);
        }
        stmt.bindLong(2, entity.getApply_timestamp());
        stmt.bindLong(3, entity.getFinish_timestamp());
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(4, mode);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Without a primary key there is no key to read, so greenDAO cannot find a row by key for
        // this entity.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WithdrawContentBean readEntity(Cursor cursor, int offset) {
        // Only the two TEXT columns are null-checked; the timestamps are read with getLong
        // directly because their columns cannot be NULL.
        WithdrawContentBean entity = new WithdrawContentBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // status
            cursor.getLong(offset + 1), // apply_timestamp
            cursor.getLong(offset + 2), // finish_timestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // mode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WithdrawContentBean entity, int offset) {
        entity.setStatus(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApply_timestamp(cursor.getLong(offset + 1));
        entity.setFinish_timestamp(cursor.getLong(offset + 2));
        entity.setMode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WithdrawContentBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(WithdrawContentBean entity) {
        // Always null, so every entity reports the same absent key.
        return null;
    }

    @Override
    public boolean hasKey(WithdrawContentBean entity) {
        // Always false, even right after an insert, because no key is ever assigned.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
