/*
 * Maps WhiteNoiseSoundBean to the WHITE_NOISE_SOUND_BEAN SQLite table for greenDAO, keyed by a
 * primitive long id in the _id column. bindValues copies the id, four nullable text fields and the
 * size into statement slots 1 to 6. readEntity reads them back from cursor offsets 0 to 5 in the
 * same order. Because the id is a primitive, it is always bound and never null, and after an
 * insert the row id reported by SQLite is written back into the entity.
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
 * DAO for table "WHITE_NOISE_SOUND_BEAN".
*/
public class WhiteNoiseSoundBeanDao extends AbstractDao<WhiteNoiseSoundBean, Long> {

    public static final String TABLENAME = "WHITE_NOISE_SOUND_BEAN";

    /**
     * Properties of entity WhiteNoiseSoundBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared long, not Long, so an entity always has a key value; the column is named _id
         * rather than ID.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Cover_image = new Property(2, String.class, "cover_image", false, "COVER_IMAGE");
        public final static Property Audio = new Property(3, String.class, "audio", false, "AUDIO");
        public final static Property Filepath = new Property(4, String.class, "filepath", false, "FILEPATH");
        /**
         * Size is a primitive and maps to INTEGER NOT NULL, so an unset size is stored as 0.
         */
        public final static Property Size = new Property(5, long.class, "size", false, "SIZE");
    }


    public WhiteNoiseSoundBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WhiteNoiseSoundBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, which is why
        // updateKeyAfterInsert can copy rowId into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"WHITE_NOISE_SOUND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"COVER_IMAGE\" TEXT," + // 2: cover_image
                "\"AUDIO\" TEXT," + // 3: audio
                "\"FILEPATH\" TEXT," + // 4: filepath
                "\"SIZE\" INTEGER NOT NULL );"); // 5: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WHITE_NOISE_SOUND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WhiteNoiseSoundBean entity) {
        stmt.clearBindings();
        // The id is bound unconditionally, so an entity whose id was never set is inserted with id
        // 0.
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        // Null text fields are skipped, which leaves NULL in the slot after clearBindings, and
        // they are read back as null.
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String cover_image = entity.getCover_image();
        if (cover_image != null) {
            stmt.bindString(3, cover_image);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(4, audio);
        }
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(5, filepath);
        }
        stmt.bindLong(6, entity.getSize());
    }

    /**
     * Same bindings for the platform SQLiteStatement; keep its indexes in step with the method
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WhiteNoiseSoundBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String cover_image = entity.getCover_image();
        if (cover_image != null) {
            stmt.bindString(3, cover_image);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(4, audio);
        }
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(5, filepath);
        }
        stmt.bindLong(6, entity.getSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is done here because the _id column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WhiteNoiseSoundBean readEntity(Cursor cursor, int offset) {
        WhiteNoiseSoundBean entity = new WhiteNoiseSoundBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover_image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // audio
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filepath
            cursor.getLong(offset + 5) // size
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WhiteNoiseSoundBean entity, int offset) {
        // Overwrites every field of an existing entity, using the same offsets as the constructor
        // form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover_image(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAudio(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilepath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WhiteNoiseSoundBean entity, long rowId) {
        // Stores the row id assigned by SQLite in the entity and returns it as the key; when an
        // explicit id was bound, rowId equals that id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WhiteNoiseSoundBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WhiteNoiseSoundBean entity) {
        // Throws on every call, so key presence cannot be tested through this DAO; getKey returns
        // a non-null value for any non-null entity instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be changed through their setters, as the refilling readEntity overload
        // requires.
        return true;
    }
    
}
