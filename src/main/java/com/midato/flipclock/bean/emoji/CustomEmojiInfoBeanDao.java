/*
 * Maps CustomEmojiInfoBean to its SQLite table for greenDAO. createTable and dropTable manage the
 * schema, the two bindValues methods write an entity into a statement, and readEntity and readKey
 * rebuild it from a cursor row. Properties, the CREATE statement, the 1-based bind indexes and the
 * 0-based cursor offsets all share one column order, so adding or moving a column means changing
 * all four together. The key is the entity's own id, bound on every insert and not assigned by
 * SQLite.
 */
package com.midato.flipclock.bean.emoji;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOM_EMOJI_INFO_BEAN".
*/
public class CustomEmojiInfoBeanDao extends AbstractDao<CustomEmojiInfoBean, Long> {

    public static final String TABLENAME = "CUSTOM_EMOJI_INFO_BEAN";

    /**
     * Properties of entity CustomEmojiInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        /**
         * ORDER is an SQL keyword, so this column works only because every statement here quotes
         * its name; hand-written queries on it must quote it too.
         */
        public final static Property Order = new Property(2, long.class, "order", false, "ORDER");
    }


    public CustomEmojiInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CustomEmojiInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every open; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_EMOJI_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"ORDER\" INTEGER NOT NULL );"); // 2: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_EMOJI_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomEmojiInfoBean entity) {
        // Reset first so that a url skipped below is NULL, not the value bound for an earlier
        // entity on the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        // Index 3 for property ordinal 2: bind indexes start at 1, while Properties ordinals and
        // cursor offsets start at 0.
        stmt.bindLong(3, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomEmojiInfoBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CustomEmojiInfoBean readEntity(Cursor cursor, int offset) {
        CustomEmojiInfoBean entity = new CustomEmojiInfoBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.getLong(offset + 2) // order
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomEmojiInfoBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomEmojiInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomEmojiInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomEmojiInfoBean entity) {
        // Every call throws, whatever the entity holds.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
