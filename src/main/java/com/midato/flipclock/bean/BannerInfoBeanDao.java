/*
 * Maps BannerInfoBean to the BANNER_INFO_BEAN table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, the two bindValues overloads copy an entity into a prepared
 * statement's parameters, and readKey and the readEntity overloads rebuild values from a cursor
 * row. Four places must agree on column order: the Properties ordinals 0..4, the CREATE TABLE
 * statement, the bind indexes 1..5 and the cursor offsets +0..+4. Adding or moving one column
 * means changing all four.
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
 * DAO for table "BANNER_INFO_BEAN".
*/
public class BannerInfoBeanDao extends AbstractDao<BannerInfoBean, Long> {

    public static final String TABLENAME = "BANNER_INFO_BEAN";

    /**
     * Properties of entity BannerInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset within the entity's columns; the flag true marks the
         * primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Preview_url = new Property(1, String.class, "preview_url", false, "PREVIEW_URL");
        public final static Property Jump_link = new Property(2, String.class, "jump_link", false, "JUMP_LINK");
        public final static Property End_time = new Property(3, long.class, "end_time", false, "END_TIME");
        public final static Property Sort = new Property(4, long.class, "sort", false, "SORT");
    }


    public BannerInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BannerInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "BANNER_INFO_BEAN" (...), so a repeated call leaves an existing table untouched instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid; END_TIME and
        // SORT are NOT NULL because their fields are primitive longs and always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PREVIEW_URL\" TEXT," + // 1: preview_url
                "\"JUMP_LINK\" TEXT," + // 2: jump_link
                "\"END_TIME\" INTEGER NOT NULL ," + // 3: end_time
                "\"SORT\" INTEGER NOT NULL );"); // 4: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerInfoBean entity) {
        // Clears every parameter first, so a string skipped for being null stays NULL instead of
        // keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        // Bind indexes are one-based, one above the Property ordinal: id (ordinal 0) goes to 1 and
        // sort (ordinal 4) goes to 5.
        stmt.bindLong(1, entity.getId());
 
        String preview_url = entity.getPreview_url();
        // A null preview_url is not bound, which leaves parameter 2 NULL; the nullable TEXT column
        // accepts that.
        if (preview_url != null) {
            stmt.bindString(2, preview_url);
        }
 
        String jump_link = entity.getJump_link();
        if (jump_link != null) {
            stmt.bindString(3, jump_link);
        }
        stmt.bindLong(4, entity.getEnd_time());
        stmt.bindLong(5, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerInfoBean entity) {
        // Same binding as the DatabaseStatement overload, here for a raw SQLiteStatement; the two
        // overloads must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String preview_url = entity.getPreview_url();
        if (preview_url != null) {
            stmt.bindString(2, preview_url);
        }
 
        String jump_link = entity.getJump_link();
        if (jump_link != null) {
            stmt.bindString(3, jump_link);
        }
        stmt.bindLong(4, entity.getEnd_time());
        stmt.bindLong(5, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset shifts the window when the row
        // holds other columns first.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BannerInfoBean readEntity(Cursor cursor, int offset) {
        // Reads five columns starting at offset, so offset 3 reads id from column 3 and sort from
        // column 7. String columns map SQL NULL to null, while long columns are read with getLong.
        BannerInfoBean entity = new BannerInfoBean(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // preview_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jump_link
            cursor.getLong(offset + 3), // end_time
            cursor.getLong(offset + 4) // sort
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BannerInfoBean entity, int offset) {
        // Refills an existing instance instead of allocating one, using the same column order as
        // the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPreview_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJump_link(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnd_time(cursor.getLong(offset + 3));
        entity.setSort(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BannerInfoBean entity, long rowId) {
        // Because _id aliases the rowid, the row id returned by the insert is the key; writing it
        // back keeps the entity in step with its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BannerInfoBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(BannerInfoBean entity) {
        // Every call throws UnsupportedOperationException, so callers cannot use it to test
        // entities of this type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the library apply updates to stored entities of this type.
        return true;
    }
    
}
