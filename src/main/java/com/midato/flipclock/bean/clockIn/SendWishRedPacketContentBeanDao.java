/*
 * Stores SendWishRedPacketContentBean objects as rows of SEND_WISH_RED_PACKET_CONTENT_BEAN through
 * greenDAO's AbstractDao. bindValues fills write statements, and the readEntity overloads build or
 * refill objects from a cursor. The column order status, apply_timestamp, finish_timestamp is
 * shared by createTable, the Properties ordinals, the bind indexes and the cursor offsets. Only
 * status may be null; both timestamps are NOT NULL longs. No key column exists, so the key methods
 * return null or false.
 */
package com.midato.flipclock.bean.clockIn;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEND_WISH_RED_PACKET_CONTENT_BEAN".
*/
public class SendWishRedPacketContentBeanDao extends AbstractDao<SendWishRedPacketContentBean, Void> {

    /**
     * Table name, repeated as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "SEND_WISH_RED_PACKET_CONTENT_BEAN";

    /**
     * Properties of entity SendWishRedPacketContentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * status is the only nullable column, mapped from String to TEXT.
         */
        public final static Property Status = new Property(0, String.class, "status", false, "STATUS");
        public final static Property Apply_timestamp = new Property(1, long.class, "apply_timestamp", false, "APPLY_TIMESTAMP");
        public final static Property Finish_timestamp = new Property(2, long.class, "finish_timestamp", false, "FINISH_TIMESTAMP");
    }


    public SendWishRedPacketContentBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SendWishRedPacketContentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so a repeated create on an existing table is skipped
        // instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_WISH_RED_PACKET_CONTENT_BEAN\" (" +
                "\"STATUS\" TEXT," + // 0: status
                "\"APPLY_TIMESTAMP\" INTEGER NOT NULL ," + // 1: apply_timestamp
                "\"FINISH_TIMESTAMP\" INTEGER NOT NULL );"); // 2: finish_timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_WISH_RED_PACKET_CONTENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SendWishRedPacketContentBean entity) {
        // Clearing first matters here: a null status leaves index 1 unbound, and without the clear
        // it would keep the previous entity's status instead of becoming SQL NULL.
        stmt.clearBindings();
 
        String status = entity.getStatus();
        // A null status is skipped rather than bound, so the cleared parameter writes NULL into
        // the TEXT column.
        if (status != null) {
            stmt.bindString(1, status);
        }
        // Timestamps go to indexes 2 and 3, one past their column ordinals 1 and 2.
        stmt.bindLong(2, entity.getApply_timestamp());
        stmt.bindLong(3, entity.getFinish_timestamp());
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; keep both identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SendWishRedPacketContentBean entity) {
        stmt.clearBindings();
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(1, status);
        }
        stmt.bindLong(2, entity.getApply_timestamp());
        stmt.bindLong(3, entity.getFinish_timestamp());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SendWishRedPacketContentBean readEntity(Cursor cursor, int offset) {
        // isNull is checked before getString so a NULL status comes back as null; the timestamps
        // are read unchecked because the schema forbids NULL there. With offset 0 the columns read
        // are 0, 1 and 2.
        SendWishRedPacketContentBean entity = new SendWishRedPacketContentBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // status
            cursor.getLong(offset + 1), // apply_timestamp
            cursor.getLong(offset + 2) // finish_timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SendWishRedPacketContentBean entity, int offset) {
        // Same positions and null handling as the constructing readEntity, but writes into an
        // existing object.
        entity.setStatus(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApply_timestamp(cursor.getLong(offset + 1));
        entity.setFinish_timestamp(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SendWishRedPacketContentBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SendWishRedPacketContentBean entity) {
        return null;
    }

    /** @return true if key is not null, false otherwise */
    @Override
    public boolean hasKey(SendWishRedPacketContentBean entity) {
        // Always false, because getKey returns null for every entity.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
