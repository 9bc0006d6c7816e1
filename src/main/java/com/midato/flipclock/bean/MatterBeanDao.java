/*
 * greenDAO access object mapping MatterBean to the MATTER_BEAN table. It has a nullable Long key
 * in _id, a nullable EVERY_DAY text, and an EVERY_DAY_STATUS flag stored as an integer. Writes
 * bind the three values into slots 1 to 3, and reads take them back from a cursor offset in the
 * same order, turning the stored integer back into a boolean. An entity inserted without an id
 * gets one from SQLite, which updateKeyAfterInsert copies onto it so getKey and hasKey see it.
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
 * DAO for table "MATTER_BEAN".
*/
public class MatterBeanDao extends AbstractDao<MatterBean, Long> {

    public static final String TABLENAME = "MATTER_BEAN";

    /**
     * Properties of entity MatterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Every_day = new Property(1, String.class, "every_day", false, "EVERY_DAY");
        /**
         * boolean.class maps to an INTEGER NOT NULL column holding 1 for true and 0 for false.
         */
        public final static Property Every_day_status = new Property(2, boolean.class, "every_day_status", false, "EVERY_DAY_STATUS");
    }


    public MatterBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MatterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id lacks NOT NULL, so inserting a NULL id lets SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"MATTER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVERY_DAY\" TEXT," + // 1: every_day
                "\"EVERY_DAY_STATUS\" INTEGER NOT NULL );"); // 2: every_day_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatterBean entity) {
        stmt.clearBindings();
 
        // With the cleared bindings, a null id goes in as NULL and receives a fresh row id. A set
        // id such as 5 stores the row under 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String every_day = entity.getEvery_day();
        if (every_day != null) {
            stmt.bindString(2, every_day);
        }
        // Converted by hand because SQLite has no boolean type: true is bound as 1 and false as 0.
        stmt.bindLong(3, entity.getEvery_day_status() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatterBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String every_day = entity.getEvery_day();
        if (every_day != null) {
            stmt.bindString(2, every_day);
        }
        stmt.bindLong(3, entity.getEvery_day_status() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MatterBean readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads as true, e.g. 1 or 2 both give every_day_status true, and
        // 0 gives false.
        MatterBean entity = new MatterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // every_day
            cursor.getShort(offset + 2) != 0 // every_day_status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MatterBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEvery_day(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvery_day_status(cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MatterBean entity, long rowId) {
        // Sets the id to the inserted row id, e.g. the first insert of a null-id entity into an
        // empty table gives id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MatterBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity. An entity whose id was never set and that has not been inserted has
     * no key.
     */
    @Override
    public boolean hasKey(MatterBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
