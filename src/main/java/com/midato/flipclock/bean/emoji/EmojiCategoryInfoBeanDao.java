/*
 * Maps EmojiCategoryInfoBean to SQLite rows through greenDAO: the category number is the primary
 * key, and name and icon are optional text columns. Writing goes from the entity through
 * bindValues into a statement. Reading goes from a cursor row through readEntity, into either a
 * new object or an existing one, while readKey reads just the key. Properties, createTable,
 * bindValues and readEntity all list the columns in the same order, and that order ties each
 * property to its bind index and cursor column.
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
 * DAO for table "EMOJI_CATEGORY_INFO_BEAN".
*/
public class EmojiCategoryInfoBeanDao extends AbstractDao<EmojiCategoryInfoBean, Long> {

    public static final String TABLENAME = "EMOJI_CATEGORY_INFO_BEAN";

    /**
     * Properties of entity EmojiCategoryInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column _id maps to emoji_category: the category number itself is the key, so storing a
         * category with a number already in the table hits the existing row instead of adding a
         * new one.
         */
        public final static Property Emoji_category = new Property(0, long.class, "emoji_category", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
    }


    public EmojiCategoryInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public EmojiCategoryInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is NOT NULL; NAME and ICON accept NULL, which matches bindValues leaving
        // them unbound when the bean's strings are null.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_CATEGORY_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: emoji_category
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT);"); // 2: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_CATEGORY_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiCategoryInfoBean entity) {
        // Clearing matters because name or icon may be skipped below; without it, a skipped index
        // would keep the text of the category bound before.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEmoji_category());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiCategoryInfoBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEmoji_category());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public EmojiCategoryInfoBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 4 (four columns of
        // another table first in the row) name comes from cursor column 5 and icon from column 6;
        // a NULL text column becomes null, not an empty string.
        EmojiCategoryInfoBean entity = new EmojiCategoryInfoBean( //
            cursor.getLong(offset + 0), // emoji_category
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // icon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmojiCategoryInfoBean entity, int offset) {
        entity.setEmoji_category(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EmojiCategoryInfoBean entity, long rowId) {
        // rowId equals the bound category number, because an INTEGER PRIMARY KEY column is
        // SQLite's row id, so this leaves the value unchanged.
        entity.setEmoji_category(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmojiCategoryInfoBean entity) {
        if(entity != null) {
            return entity.getEmoji_category();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiCategoryInfoBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
