/*
 * greenDAO access object mapping LableBean to the LABLE_BEAN table, keyed by the primitive long id
 * in the _id column. bindValues puts the id in slot 1 and the name in slot 2, and readEntity reads
 * them back from a cursor offset in the same order. Because the id is primitive, every entity
 * carries a key, so _id is declared NOT NULL and hasKey is unsupported.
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
 * DAO for table "LABLE_BEAN".
*/
public class LableBeanDao extends AbstractDao<LableBean, Long> {

    public static final String TABLENAME = "LABLE_BEAN";

    /**
     * Properties of entity LableBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class rather than Long means the key is never null, so an entity built with the
         * empty constructor is stored under id 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public LableBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LableBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LABLE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABLE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LableBean entity) {
        stmt.clearBindings();
        // The id is always bound, so the row gets exactly the entity's id. Two labels with the
        // same id collide on the primary key.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        // A null name leaves slot 2 unbound after the clear, so NAME is stored as NULL.
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LableBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made, because the _id column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public LableBean readEntity(Cursor cursor, int offset) {
        LableBean entity = new LableBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LableBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LableBean entity, long rowId) {
        // Overwrites the id with the row id SQLite returns. For an INTEGER PRIMARY KEY this equals
        // the id that was bound.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LableBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LableBean entity) {
        // Always throws, so callers must not ask whether a LableBean has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
