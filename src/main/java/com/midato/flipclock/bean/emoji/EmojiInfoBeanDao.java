/*
 * Persists EmojiInfoBean through greenDAO in a four-column table: id is the key, emoji_category a
 * required number, and name and url optional text. bindValues feeds an entity into a prepared
 * statement, readEntity and readKey turn a cursor row back into one, and updateKeyAfterInsert
 * copies the row id into the entity. All of these address columns by the same fixed position, set
 * once in Properties, so a column's position must be changed everywhere at once.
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
 * DAO for table "EMOJI_INFO_BEAN".
*/
public class EmojiInfoBeanDao extends AbstractDao<EmojiInfoBean, Long> {

    public static final String TABLENAME = "EMOJI_INFO_BEAN";

    /**
     * Properties of entity EmojiInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * As a Property it lets QueryBuilder select the emojis of one category, as in
         * Emoji_category.eq(categoryNumber).
         */
        public final static Property Emoji_category = new Property(1, long.class, "emoji_category", false, "EMOJI_CATEGORY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    }


    public EmojiInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public EmojiInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"EMOJI_CATEGORY\" INTEGER NOT NULL ," + // 1: emoji_category
                "\"NAME\" TEXT," + // 2: name
                "\"URL\" TEXT);"); // 3: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiInfoBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // Both longs are bound every time because primitives cannot be null; only the two strings
        // below may be skipped, which leaves their columns NULL.
        stmt.bindLong(2, entity.getEmoji_category());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiInfoBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getEmoji_category());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public EmojiInfoBean readEntity(Cursor cursor, int offset) {
        // Offsets 0 and 1 are read with getLong directly, while 2 and 3 are checked with isNull
        // first so that a NULL name or url comes back as null.
        EmojiInfoBean entity = new EmojiInfoBean( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // emoji_category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmojiInfoBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setEmoji_category(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EmojiInfoBean entity, long rowId) {
        // Writes the SQLite row id back into id; because id was bound on insert and the key column
        // is SQLite's row id, the two are equal: an emoji inserted with id 42 gets row id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmojiInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiInfoBean entity) {
        // Throws on every call, so this method cannot tell whether an emoji has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
