/*
 * Persists SendPayLoadBean through greenDAO in a six-column table whose nullable Long key SQLite
 * assigns when an entity is inserted without one. Four required integers are always written, and
 * the serialized request is an optional BLOB in the last column. bindValues turns an entity into
 * statement parameters, readEntity rebuilds it from a cursor row, and updateKeyAfterInsert copies
 * the new row id into the entity, so the same object can later be updated in place, for example
 * after its type changes.
 */
package com.midato.flipclock.bean.queue;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEND_PAY_LOAD_BEAN".
*/
public class SendPayLoadBeanDao extends AbstractDao<SendPayLoadBean, Long> {

    public static final String TABLENAME = "SEND_PAY_LOAD_BEAN";

    /**
     * Properties of entity SendPayLoadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long, not long, so null can mean not yet inserted; hasKey relies on that.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sequence = new Property(1, int.class, "sequence", false, "SEQUENCE");
        public final static Property CommandId = new Property(2, int.class, "commandId", false, "COMMAND_ID");
        /**
         * As a Property, type can be used in QueryBuilder conditions, such as Type.eq(1), to find
         * rows with that status value.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property PayLoadByte = new Property(5, byte[].class, "payLoadByte", false, "PAY_LOAD_BYTE");
    }


    public SendPayLoadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SendPayLoadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the key, only PAY_LOAD_BYTE may be NULL; the other four columns are NOT NULL
        // because their fields are primitives that always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_PAY_LOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 1: sequence
                "\"COMMAND_ID\" INTEGER NOT NULL ," + // 2: commandId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"PAY_LOAD_BYTE\" BLOB);"); // 5: payLoadByte
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_PAY_LOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SendPayLoadBean entity) {
        // Clearing first matters because id and payload may be skipped; otherwise the statement
        // could still carry the id or bytes of the request bound before, and an insert would then
        // hit that row's key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes run one ahead of the Properties ordinals: Sequence is ordinal 1 and binds
        // at 2, and PayLoadByte is ordinal 5 and binds at 6.
        stmt.bindLong(2, entity.getSequence());
        stmt.bindLong(3, entity.getCommandId());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTime());
 
        byte[] payLoadByte = entity.getPayLoadByte();
        if (payLoadByte != null) {
            stmt.bindBlob(6, payLoadByte);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SendPayLoadBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSequence());
        stmt.bindLong(3, entity.getCommandId());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTime());
 
        byte[] payLoadByte = entity.getPayLoadByte();
        if (payLoadByte != null) {
            stmt.bindBlob(6, payLoadByte);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SendPayLoadBean readEntity(Cursor cursor, int offset) {
        // Reads at offset plus ordinal; with offset 0 the payload is cursor column 5, and the
        // three int fields use getInt while time uses getLong.
        SendPayLoadBean entity = new SendPayLoadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sequence
            cursor.getInt(offset + 2), // commandId
            cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5) // payLoadByte
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SendPayLoadBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSequence(cursor.getInt(offset + 1));
        entity.setCommandId(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setPayLoadByte(cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SendPayLoadBean entity, long rowId) {
        // When the id was null on insert, SQLite's new row id arrives here (usually 7 when 6 is
        // the largest row id so far) and becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SendPayLoadBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SendPayLoadBean entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
