/*
 * greenDAO access object that maps HistoryTimeBean to the HISTORY_TIME_BEAN SQLite table, keyed by
 * a nullable Long id in the _id column. Writes go through bindValues, which fills statement slots
 * 1 to 3 in column order, and reads go through readEntity, which takes cursor columns from an
 * offset in the same order. After an insert, updateKeyAfterInsert puts the new row id on the
 * entity, so getKey and hasKey report it from then on. The Properties ordinals, table columns,
 * bind slots and cursor offsets must stay in step.
 */
package com.midato.flipclock.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HISTORY_TIME_BEAN".
*/
public class HistoryTimeBeanDao extends AbstractDao<HistoryTimeBean, Long> {

    public static final String TABLENAME = "HISTORY_TIME_BEAN";

    /**
     * Properties of entity HistoryTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 and bind slot 1. The true argument marks it as the
         * primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property History_time = new Property(1, int.class, "history_time", false, "HISTORY_TIME");
        public final static Property Save_time = new Property(2, long.class, "save_time", false, "SAVE_TIME");
    }


    public HistoryTimeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS, so calling this again on an existing
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_TIME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HISTORY_TIME\" INTEGER NOT NULL ," + // 1: history_time
                "\"SAVE_TIME\" INTEGER NOT NULL );"); // 2: save_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_TIME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryTimeBean entity) {
        // Bindings are cleared first because the statement is reused. Without the clear, a
        // previous entity's id would stay in slot 1 when this entity's id is null.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, which SQLite treats as NULL. Because _id is INTEGER
        // PRIMARY KEY, the insert then gets a newly assigned row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHistory_time());
        stmt.bindLong(3, entity.getSave_time());
    }

    /**
     * Same bindings as the DatabaseStatement overload, written for the raw Android statement. Keep
     * the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryTimeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHistory_time());
        stmt.bindLong(3, entity.getSave_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryTimeBean readEntity(Cursor cursor, int offset) {
        // The offset lets these columns sit anywhere in a wider cursor row, e.g. offset 3 reads id
        // at 3, history_time at 4 and save_time at 5.
        HistoryTimeBean entity = new HistoryTimeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // history_time
            cursor.getLong(offset + 2) // save_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryTimeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_time(cursor.getInt(offset + 1));
        entity.setSave_time(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryTimeBean entity, long rowId) {
        // Writes the row id back onto the entity that was inserted, e.g. an entity with a null id
        // stored as row 12 has id 12 afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryTimeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity. Returns true once the id has been set by the caller or by an
     * insert.
     */
    @Override
    public boolean hasKey(HistoryTimeBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class update these rows by their key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
