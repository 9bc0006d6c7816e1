/*
 * Maps UserDecorationBean to USER_DECORATION_BEAN, a table with no primary key, so the DAO's key
 * type is Void and its key methods return null or false. goods_id is an ordinary column here, not
 * a key, so the same goods id can be stored in several rows. Inserts bind goods_id, source_url and
 * decoration_type in that order, and both readEntity methods read them back from the same cursor
 * offsets.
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
 * DAO for table "USER_DECORATION_BEAN".
*/
public class UserDecorationBeanDao extends AbstractDao<UserDecorationBean, Void> {

    public static final String TABLENAME = "USER_DECORATION_BEAN";

    /**
     * Properties of entity UserDecorationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset for goods_id; no property is marked as primary key.
         */
        public final static Property Goods_id = new Property(0, long.class, "goods_id", false, "GOODS_ID");
        public final static Property Source_url = new Property(1, String.class, "source_url", false, "SOURCE_URL");
        public final static Property Decoration_type = new Property(2, int.class, "decoration_type", false, "DECORATION_TYPE");
    }


    public UserDecorationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserDecorationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only SOURCE_URL may hold NULL; the two integer columns come from primitives and are NOT
        // NULL, with no unique constraint on either.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DECORATION_BEAN\" (" + //
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 0: goods_id
                "\"SOURCE_URL\" TEXT," + // 1: source_url
                "\"DECORATION_TYPE\" INTEGER NOT NULL );"); // 2: decoration_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DECORATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDecorationBean entity) {
        // Clears the previous entity's bindings so a null source_url is stored as NULL, not as the
        // last row's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGoods_id());
 
        String source_url = entity.getSource_url();
        if (source_url != null) {
            stmt.bindString(2, source_url);
        }
        // decoration_type is an int bound as a long, which holds every int value unchanged.
        stmt.bindLong(3, entity.getDecoration_type());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDecorationBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGoods_id());
 
        String source_url = entity.getSource_url();
        if (source_url != null) {
            stmt.bindString(2, source_url);
        }
        stmt.bindLong(3, entity.getDecoration_type());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public UserDecorationBean readEntity(Cursor cursor, int offset) {
        // A NULL SOURCE_URL comes back as a null field, while the integer columns are read
        // directly because they cannot be NULL.
        UserDecorationBean entity = new UserDecorationBean( //
            cursor.getLong(offset + 0), // goods_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // source_url
            cursor.getInt(offset + 2) // decoration_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserDecorationBean entity, int offset) {
        entity.setGoods_id(cursor.getLong(offset + 0));
        entity.setSource_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDecoration_type(cursor.getInt(offset + 2));
     }
    
    /**
     * The assigned rowid is dropped, so a stored bean cannot be found again by key.
     */
    @Override
    protected final Void updateKeyAfterInsert(UserDecorationBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(UserDecorationBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(UserDecorationBean entity) {
        // With no key column, every bean reports false here.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
