/*
 * Maps MatterStatusBean to the MATTER_STATUS_BEAN table for greenDAO. createTable and dropTable
 * manage the schema, the bindValues pair writes a bean's fields into an insert or update
 * statement, and readKey and the two readEntity methods turn a cursor row back into a bean. The
 * key is the nullable id column, which SQLite treats as the row id, so a bean inserted with a null
 * id gets a new id that updateKeyAfterInsert writes back. Column positions are shared by
 * Properties, the bind indices (one higher) and the cursor offsets, and must stay in step.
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
 * DAO for table "MATTER_STATUS_BEAN".
*/
public class MatterStatusBeanDao extends AbstractDao<MatterStatusBean, Long> {

    public static final String TABLENAME = "MATTER_STATUS_BEAN";

    /**
     * Properties of entity MatterStatusBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the cursor offsets read in readEntity; true marks id as the primary key,
         * stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Once_content = new Property(1, String.class, "once_content", false, "ONCE_CONTENT");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }


    public MatterStatusBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MatterStatusBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes id an alias for the SQLite rowid, so a null id on insert
        // is filled in automatically; TIME is NOT NULL because it comes from a primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"MATTER_STATUS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ONCE_CONTENT\" TEXT," + // 1: once_content
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATTER_STATUS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatterStatusBean entity) {
        // Bindings left from an earlier entity would otherwise stay on this statement, so a null
        // id or text would be written with the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: 1 id, 2 once_content, 3 time. A null id is left unbound,
            // which SQLite treats as NULL, letting it assign the next rowid.
            stmt.bindLong(1, id);
        }
 
        String once_content = entity.getOnce_content();
        if (once_content != null) {
            stmt.bindString(2, once_content);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatterStatusBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; a change to
        // one must be made to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String once_content = entity.getOnce_content();
        if (once_content != null) {
            stmt.bindString(2, once_content);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MatterStatusBean readEntity(Cursor cursor, int offset) {
        MatterStatusBean entity = new MatterStatusBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // once_content
            cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MatterStatusBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnce_content(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MatterStatusBean entity, long rowId) {
        // Stores the rowid SQLite assigned: a bean inserted with a null id and given row 12 ends
        // with id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MatterStatusBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatterStatusBean entity) {
        // Unlike getKey, this does not check for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
