/*
 * Maps DisciplineInfoBean rows to and from the DISCIPLINE_INFO_BEAN table for greenDAO. The table
 * has no primary key, so the key methods return null or false and rows cannot be loaded, updated
 * or deleted by key. The user object is stored as text through infoConverter, and continue_day is
 * stored as an integer.
 */
package com.midato.flipclock.bean.clockIn;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;
import com.midato.flipclock.bean.Square.UserInfoBean_Converter;
import com.midato.flipclock.bean.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DISCIPLINE_INFO_BEAN".
*/
public class DisciplineInfoBeanDao extends AbstractDao<DisciplineInfoBean, Void> {

    public static final String TABLENAME = "DISCIPLINE_INFO_BEAN";

    /**
     * Properties of entity DisciplineInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Typed String because the column holds the converter's text form of the UserInfoBean.
         */
        public final static Property Info = new Property(0, String.class, "info", false, "INFO");
        public final static Property Continue_day = new Property(1, long.class, "continue_day", false, "CONTINUE_DAY");
    }

    private final UserInfoBean_Converter infoConverter = new UserInfoBean_Converter();

    public DisciplineInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DisciplineInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CONTINUE_DAY is NOT NULL, and with no key column, inserting the same row twice
        // keeps both copies.
        db.execSQL("CREATE TABLE " + constraint + "\"DISCIPLINE_INFO_BEAN\" (" + //
                "\"INFO\" TEXT," + // 0: info
                "\"CONTINUE_DAY\" INTEGER NOT NULL );"); // 1: continue_day
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISCIPLINE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DisciplineInfoBean entity) {
        // Clears the previous bindings so that a null info is written as NULL rather than as the
        // last row's user.
        stmt.clearBindings();
 
        UserInfoBean info = entity.getInfo();
        if (info != null) {
            stmt.bindString(1, infoConverter.convertToDatabaseValue(info));
        }
        // Always bound at position 2 because continue_day is primitive, so an unset value is
        // stored as 0.
        stmt.bindLong(2, entity.getContinue_day());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DisciplineInfoBean entity) {
        stmt.clearBindings();
 
        UserInfoBean info = entity.getInfo();
        if (info != null) {
            stmt.bindString(1, infoConverter.convertToDatabaseValue(info));
        }
        stmt.bindLong(2, entity.getContinue_day());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so offset is not used.
        return null;
    }    

    @Override
    public DisciplineInfoBean readEntity(Cursor cursor, int offset) {
        // Info is read at offset + 0 and continue_day at offset + 1; a NULL info column gives a
        // null user without calling the converter.
        DisciplineInfoBean entity = new DisciplineInfoBean( //
            cursor.isNull(offset + 0) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 0)), // info
            cursor.getLong(offset + 1) // continue_day
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DisciplineInfoBean entity, int offset) {
        entity.setInfo(cursor.isNull(offset + 0) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setContinue_day(cursor.getLong(offset + 1));
     }
    
    /**
     * Ignores rowId because a Void key cannot hold the SQLite row id, so an inserted row is not
     * linked back to its entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(DisciplineInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DisciplineInfoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DisciplineInfoBean entity) {
        // Always false, so greenDAO's save inserts a new row every time instead of updating.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
