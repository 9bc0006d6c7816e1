/*
 * Maps BillBean to and from the BILL_BEAN table for greenDAO: createTable and dropTable manage the
 * schema, both bindValues overloads copy an entity into a write statement, and the readEntity
 * methods rebuild one from a cursor row. Properties, the CREATE TABLE columns, the bind positions
 * and the cursor offsets share one order (transaction_id, amount, timestamp, content), so changing
 * one means changing all four.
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
 * DAO for table "BILL_BEAN".
*/
public class BillBeanDao extends AbstractDao<BillBean, String> {

    public static final String TABLENAME = "BILL_BEAN";

    /**
     * Properties of entity BillBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Transaction_id = new Property(0, String.class, "transaction_id", true, "TRANSACTION_ID");
        public final static Property Amount = new Property(1, long.class, "amount", false, "AMOUNT");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Declared as String although the entity field is a SpendContentBean, because the column
         * holds the converter's text form.
         */
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    }

    /**
     * One converter instance serves both writing in bindValues and reading in readEntity.
     */
    private final SpendContent_Converter contentConverter = new SpendContent_Converter();

    public BillBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BillBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that already exists then throws
        // instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BILL_BEAN\" (" + //
                "\"TRANSACTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: transaction_id
                "\"AMOUNT\" INTEGER NOT NULL ," + // 1: amount
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 2: timestamp
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BillBean entity) {
        // Clearing first matters because a statement is reused across entities; a null transaction
        // id or content is left unbound and so is written as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();
 
        String transaction_id = entity.getTransaction_id();
        if (transaction_id != null) {
            stmt.bindString(1, transaction_id);
        }
        // Bind positions are one-based, one more than each property ordinal: amount, ordinal 1,
        // goes to position 2. The primitive longs are always bound, so an unset amount or
        // timestamp is stored as 0.
        stmt.bindLong(2, entity.getAmount());
        stmt.bindLong(3, entity.getTimestamp());
 
        SpendContentBean content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, contentConverter.convertToDatabaseValue(content));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BillBean entity) {
        stmt.clearBindings();
 
        String transaction_id = entity.getTransaction_id();
        if (transaction_id != null) {
            stmt.bindString(1, transaction_id);
        }
        stmt.bindLong(2, entity.getAmount());
        stmt.bindLong(3, entity.getTimestamp());
 
        SpendContentBean content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, contentConverter.convertToDatabaseValue(content));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which begin at offset because the
        // cursor may hold other columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BillBean readEntity(Cursor cursor, int offset) {
        BillBean entity = new BillBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // transaction_id
            cursor.getLong(offset + 1), // amount
            cursor.getLong(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : contentConverter.convertToEntityProperty(cursor.getString(offset + 3)) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BillBean entity, int offset) {
        entity.setTransaction_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAmount(cursor.getLong(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : contentConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /**
     * Returns the existing text key and ignores rowId, since the SQLite row id is not this table's
     * key.
     */
    @Override
    protected final String updateKeyAfterInsert(BillBean entity, long rowId) {
        return entity.getTransaction_id();
    }
    
    @Override
    public String getKey(BillBean entity) {
        if(entity != null) {
            return entity.getTransaction_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BillBean entity) {
        // Unlike getKey, this reads from entity without a null check, so entity must be non-null;
        // greenDAO's save uses the result to choose between update and insert.
        return entity.getTransaction_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
