/*
 * Maps GetUpEarlyInfoBean rows to and from the GET_UP_EARLY_INFO_BEAN table for greenDAO. Because
 * the table has no key, every key method returns null or false, and rows are only inserted, read
 * back from cursors or removed by means other than a key. The user passes through infoConverter as
 * text, and the clock-in time is stored as an integer.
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
 * DAO for table "GET_UP_EARLY_INFO_BEAN".
*/
public class GetUpEarlyInfoBeanDao extends AbstractDao<GetUpEarlyInfoBean, Void> {

    public static final String TABLENAME = "GET_UP_EARLY_INFO_BEAN";

    /**
     * Properties of entity GetUpEarlyInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Typed String because the column stores the converter's text, not the UserInfoBean
         * object.
         */
        public final static Property Info = new Property(0, String.class, "info", false, "INFO");
        public final static Property Wake_up_early_time = new Property(1, long.class, "wake_up_early_time", false, "WAKE_UP_EARLY_TIME");
    }

    private final UserInfoBean_Converter infoConverter = new UserInfoBean_Converter();

    public GetUpEarlyInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GetUpEarlyInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The INFO column accepts NULL and there is no key column, so duplicate rows are kept side
        // by side.
        db.execSQL("CREATE TABLE " + constraint + "\"GET_UP_EARLY_INFO_BEAN\" (" + //
                "\"INFO\" TEXT," + // 0: info
                "\"WAKE_UP_EARLY_TIME\" INTEGER NOT NULL );"); // 1: wake_up_early_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GET_UP_EARLY_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GetUpEarlyInfoBean entity) {
        // Clears the previous bindings so that skipping a null info leaves NULL rather than the
        // last row's user.
        stmt.clearBindings();
 
        UserInfoBean info = entity.getInfo();
        if (info != null) {
            stmt.bindString(1, infoConverter.convertToDatabaseValue(info));
        }
        // Always bound at position 2 because the field is primitive; an unset time is stored as 0.
        stmt.bindLong(2, entity.getWake_up_early_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GetUpEarlyInfoBean entity) {
        stmt.clearBindings();
 
        UserInfoBean info = entity.getInfo();
        if (info != null) {
            stmt.bindString(1, infoConverter.convertToDatabaseValue(info));
        }
        stmt.bindLong(2, entity.getWake_up_early_time());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and offset is ignored.
        return null;
    }    

    @Override
    public GetUpEarlyInfoBean readEntity(Cursor cursor, int offset) {
        // Reads info at offset + 0 and the time at offset + 1, matching the constructor's
        // parameter order; a NULL info column skips the converter and gives null.
        GetUpEarlyInfoBean entity = new GetUpEarlyInfoBean( //
            cursor.isNull(offset + 0) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 0)), // info
            cursor.getLong(offset + 1) // wake_up_early_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GetUpEarlyInfoBean entity, int offset) {
        entity.setInfo(cursor.isNull(offset + 0) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setWake_up_early_time(cursor.getLong(offset + 1));
     }
    
    /**
     * rowId is discarded because a Void key cannot hold it, so inserted rows are not tied back to
     * their entities.
     */
    @Override
    protected final Void updateKeyAfterInsert(GetUpEarlyInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(GetUpEarlyInfoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(GetUpEarlyInfoBean entity) {
        // Always false, so greenDAO's save takes the insert path every time and each call adds a
        // row.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
