/*
 * Stores SendMessageFailBean rows through greenDAO. Unlike the emoji DAOs, this one has a nullable
 * Long key. When an entity with a null id is inserted, _id is left unbound, SQLite picks the row
 * id, and updateKeyAfterInsert writes that id back so later updates and deletes find the row.
 * commandId and time are required integers, and the payload is an optional BLOB. Properties,
 * createTable, bindValues and the readEntity methods share one column order.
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
 * DAO for table "SEND_MESSAGE_FAIL_BEAN".
*/
public class SendMessageFailBeanDao extends AbstractDao<SendMessageFailBean, Long> {

    public static final String TABLENAME = "SEND_MESSAGE_FAIL_BEAN";

    /**
     * Properties of entity SendMessageFailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommandId = new Property(1, int.class, "commandId", false, "COMMAND_ID");
        public final static Property PayLoadByte = new Property(2, byte[].class, "payLoadByte", false, "PAY_LOAD_BYTE");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }


    public SendMessageFailBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SendMessageFailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL here: inserting NULL into an INTEGER PRIMARY KEY makes SQLite assign
        // a new row id, usually one more than the largest in use.
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_MESSAGE_FAIL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMMAND_ID\" INTEGER NOT NULL ," + // 1: commandId
                "\"PAY_LOAD_BYTE\" BLOB," + // 2: payLoadByte
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_MESSAGE_FAIL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SendMessageFailBean entity) {
        stmt.clearBindings();
 
        // A null id is left unbound so SQLite creates the key; an id that is set is bound and
        // reused, so inserting an entity again with its id hits its existing row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCommandId());
 
        // A null payload stays unbound and is stored as NULL, and readEntity maps it back to null,
        // so an empty array and no array stay distinct.
        byte[] payLoadByte = entity.getPayLoadByte();
        if (payLoadByte != null) {
            stmt.bindBlob(3, payLoadByte);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SendMessageFailBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCommandId());
 
        byte[] payLoadByte = entity.getPayLoadByte();
        if (payLoadByte != null) {
            stmt.bindBlob(3, payLoadByte);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so that a NULL key column gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SendMessageFailBean readEntity(Cursor cursor, int offset) {
        SendMessageFailBean entity = new SendMessageFailBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // commandId
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // payLoadByte
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SendMessageFailBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommandId(cursor.getInt(offset + 1));
        entity.setPayLoadByte(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SendMessageFailBean entity, long rowId) {
        // For example, the first insert into an empty table with id null gets row id 1, so the
        // entity's id becomes 1 and hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SendMessageFailBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SendMessageFailBean entity) {
        // A null id means the entity has no key yet; greenDAO's save uses this to choose between
        // update and insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
