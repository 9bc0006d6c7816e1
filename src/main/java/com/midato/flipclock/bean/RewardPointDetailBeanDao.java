/*
 * Maps RewardPointDetailBean to the REWARD_POINT_DETAIL_BEAN table, which has no primary key. The
 * DAO's key type is therefore Void: readKey, getKey and updateKeyAfterInsert return null and
 * hasKey is false. Writes go through bindValues and reads through the two readEntity methods, all
 * using the column order source, value, date. Rows are looked up through queries on the Properties
 * columns, not by key, and nothing in the schema stops two identical rows from being stored.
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
 * DAO for table "REWARD_POINT_DETAIL_BEAN".
*/
public class RewardPointDetailBeanDao extends AbstractDao<RewardPointDetailBean, Void> {

    public static final String TABLENAME = "REWARD_POINT_DETAIL_BEAN";

    /**
     * Properties of entity RewardPointDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is flagged as primary key, which is what gives the DAO its Void key type.
         */
        public final static Property Source = new Property(0, String.class, "source", false, "SOURCE");
        public final static Property Value = new Property(1, long.class, "value", false, "VALUE");
        public final static Property Date = new Property(2, long.class, "date", false, "DATE");
    }


    public RewardPointDetailBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RewardPointDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only SOURCE may be NULL; VALUE and DATE come from primitive longs and are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REWARD_POINT_DETAIL_BEAN\" (" + //
                "\"SOURCE\" TEXT," + // 0: source
                "\"VALUE\" INTEGER NOT NULL ," + // 1: value
                "\"DATE\" INTEGER NOT NULL );"); // 2: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REWARD_POINT_DETAIL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RewardPointDetailBean entity) {
        // Clears values left from the previous entity so a null source is written as NULL, not as
        // the last row's text.
        stmt.clearBindings();
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(1, source);
        }
        // value and date are always bound; a bean from the no-argument constructor writes 0 for
        // both.
        stmt.bindLong(2, entity.getValue());
        stmt.bindLong(3, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RewardPointDetailBean entity) {
        stmt.clearBindings();
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(1, source);
        }
        stmt.bindLong(2, entity.getValue());
        stmt.bindLong(3, entity.getDate());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read at this offset.
        return null;
    }    

    @Override
    public RewardPointDetailBean readEntity(Cursor cursor, int offset) {
        RewardPointDetailBean entity = new RewardPointDetailBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // source
            cursor.getLong(offset + 1), // value
            cursor.getLong(offset + 2) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RewardPointDetailBean entity, int offset) {
        entity.setSource(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.getLong(offset + 1));
        entity.setDate(cursor.getLong(offset + 2));
     }
    
    /**
     * The rowid SQLite assigns is dropped, so the bean keeps no link to the row it was stored in.
     */
    @Override
    protected final Void updateKeyAfterInsert(RewardPointDetailBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(RewardPointDetailBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(RewardPointDetailBean entity) {
        // Every bean counts as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
