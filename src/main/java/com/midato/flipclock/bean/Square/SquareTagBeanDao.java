/*
 * Maps SquareTagBean to the SQUARE_TAG_BEAN SQLite table through greenDAO, keyed by the string
 * tag_id in column 0. Unlike the message and reply DAOs, it needs no converter, because all six
 * columns are plain strings or longs. The bindValues overloads write an entity at bind index
 * ordinal + 1, while readKey and the readEntity methods read cursor offset + ordinal. pv and
 * square_count are NOT NULL integers, and the text columns may be NULL.
 */
package com.midato.flipclock.bean.Square;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQUARE_TAG_BEAN".
*/
public class SquareTagBeanDao extends AbstractDao<SquareTagBean, String> {

    public static final String TABLENAME = "SQUARE_TAG_BEAN";

    /**
     * Properties of entity SquareTagBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only key property; ordinal 0 maps to bind index 1 and cursor offset + 0.
         */
        public final static Property Tag_id = new Property(0, String.class, "tag_id", true, "TAG_ID");
        public final static Property Tag_name = new Property(1, String.class, "tag_name", false, "TAG_NAME");
        public final static Property Pv = new Property(2, long.class, "pv", false, "PV");
        public final static Property Square_count = new Property(3, long.class, "square_count", false, "SQUARE_COUNT");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Background = new Property(5, String.class, "background", false, "BACKGROUND");
    }


    public SquareTagBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SquareTagBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SQUARE_TAG_BEAN\" (" + //
                "\"TAG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tag_id
                "\"TAG_NAME\" TEXT," + // 1: tag_name
                "\"PV\" INTEGER NOT NULL ," + // 2: pv
                "\"SQUARE_COUNT\" INTEGER NOT NULL ," + // 3: square_count
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"BACKGROUND\" TEXT);"); // 5: background
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQUARE_TAG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SquareTagBean entity) {
        // Clearing first makes every null field skipped below bind as NULL, rather than a value
        // left over from an earlier entity.
        stmt.clearBindings();
 
        String tag_id = entity.getTag_id();
        if (tag_id != null) {
            // A null tag_id leaves the NOT NULL primary key as NULL, so the insert fails; the tag
            // needs an id first.
            stmt.bindString(1, tag_id);
        }
 
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(2, tag_name);
        }
        // pv and square_count are primitive longs, bound without a null check and stored as 0 when
        // unset.
        stmt.bindLong(3, entity.getPv());
        stmt.bindLong(4, entity.getSquare_count());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(6, background);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SquareTagBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        String tag_id = entity.getTag_id();
        if (tag_id != null) {
            stmt.bindString(1, tag_id);
        }
 
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(2, tag_name);
        }
        stmt.bindLong(3, entity.getPv());
        stmt.bindLong(4, entity.getSquare_count());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(6, background);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column and returns null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SquareTagBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 5, which this call requires the SquareTagBean
        // constructor parameters to match.
        SquareTagBean entity = new SquareTagBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tag_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag_name
            cursor.getLong(offset + 2), // pv
            cursor.getLong(offset + 3), // square_count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // background
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SquareTagBean entity, int offset) {
        // Overwrites all six fields of an existing instance from the same columns.
        entity.setTag_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTag_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPv(cursor.getLong(offset + 2));
        entity.setSquare_count(cursor.getLong(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackground(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SquareTagBean entity, long rowId) {
        // Returns the entity's tag_id and ignores rowId, because the key is a string.
        return entity.getTag_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SquareTagBean entity) {
        if(entity != null) {
            return entity.getTag_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SquareTagBean entity) {
        // A non-null tag_id counts as a key, including an empty string.
        return entity.getTag_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
