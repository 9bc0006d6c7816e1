/*
 * Maps SendUpLoadBean to the SEND_UP_LOAD_BEAN table for greenDAO. The column order id, filePath,
 * url, time is kept in four places that must change together: the Properties ordinals, the CREATE
 * TABLE statement, the bind indexes (1 to 4) and the cursor offsets (offset + 0 to + 3). Writes go
 * through bindValues and then updateKeyAfterInsert. Reads go through readKey and readEntity. The
 * table must exist (createTable) before any of these run.
 */
package com.midato.flipclock.bean.queue;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEND_UP_LOAD_BEAN".
*/
public class SendUpLoadBeanDao extends AbstractDao<SendUpLoadBean, Long> {

    public static final String TABLENAME = "SEND_UP_LOAD_BEAN";

    /**
     * Properties of entity SendUpLoadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key; the column is "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }


    public SendUpLoadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SendUpLoadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column SQLite's rowid, so a row inserted with the id
        // unbound gets a fresh id. TIME is NOT NULL to match the primitive long field.
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_UP_LOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"URL\" TEXT," + // 2: url
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_UP_LOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SendUpLoadBean entity) {
        // Null fields are skipped rather than bound, so the bindings are cleared first. Without
        // this, a reused statement would keep the previous entity's value in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        // Bound without a null check because time is a primitive.
        stmt.bindLong(4, entity.getTime());
    }

    /**
     * Same binding for Android's own SQLiteStatement; keep it in step with the DatabaseStatement
     * version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SendUpLoadBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SendUpLoadBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset on, so the entity can sit at any position in a wider
        // cursor. NULL text comes back as null. TIME is read directly because the column cannot be
        // NULL.
        SendUpLoadBean entity = new SendUpLoadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SendUpLoadBean entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SendUpLoadBean entity, long rowId) {
        // Copies SQLite's row id into the entity, so after an insert with a null id the object
        // carries its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SendUpLoadBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SendUpLoadBean entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows by key.
        return true;
    }
    
}
