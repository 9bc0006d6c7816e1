/*
 * Maps ClockBillBean to and from the CLOCK_BILL_BEAN table for greenDAO. bindValues writes an
 * entity into a statement, the readEntity methods rebuild it from a cursor row, and the key
 * methods work on transaction_id as a text key. The order of Properties, the CREATE TABLE columns,
 * the bind positions and the cursor offsets must stay identical across all seven fields.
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
 * DAO for table "CLOCK_BILL_BEAN".
*/
public class ClockBillBeanDao extends AbstractDao<ClockBillBean, String> {

    public static final String TABLENAME = "CLOCK_BILL_BEAN";

    /**
     * Properties of entity ClockBillBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Transaction_id = new Property(0, String.class, "transaction_id", true, "TRANSACTION_ID");
        public final static Property Amount = new Property(1, long.class, "amount", false, "AMOUNT");
        public final static Property Balance = new Property(2, long.class, "balance", false, "BALANCE");
        /**
         * Typed String because the column stores the converter's text, not the SpendContentBean
         * itself.
         */
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Phase = new Property(4, String.class, "phase", false, "PHASE");
        /**
         * Timestamp comes after two text columns at ordinal 5, so it binds at position 6 and is
         * read at offset + 5; moving a column means moving all three.
         */
        public final static Property Timestamp = new Property(5, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Tp = new Property(6, String.class, "tp", false, "TP");
    }

    /**
     * Shared by both bindValues overloads and both readEntity methods.
     */
    private final SpendContent_Converter contentConverter = new SpendContent_Converter();

    public ClockBillBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ClockBillBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, creating the table a second time throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLOCK_BILL_BEAN\" (" + //
                "\"TRANSACTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: transaction_id
                "\"AMOUNT\" INTEGER NOT NULL ," + // 1: amount
                "\"BALANCE\" INTEGER NOT NULL ," + // 2: balance
                "\"CONTENT\" TEXT," + // 3: content
                "\"PHASE\" TEXT," + // 4: phase
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 5: timestamp
                "\"TP\" TEXT);"); // 6: tp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOCK_BILL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClockBillBean entity) {
        // Clears earlier bindings so that skipped null fields become NULL rather than keeping the
        // last entity's values.
        stmt.clearBindings();
 
        String transaction_id = entity.getTransaction_id();
        if (transaction_id != null) {
            stmt.bindString(1, transaction_id);
        }
        stmt.bindLong(2, entity.getAmount());
        stmt.bindLong(3, entity.getBalance());
 
        SpendContentBean content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, contentConverter.convertToDatabaseValue(content));
        }
 
        // Phase and tp are bound only when non-null, like content; the CREATE TABLE leaves exactly
        // these three columns nullable.
        String phase = entity.getPhase();
        if (phase != null) {
            stmt.bindString(5, phase);
        }
        // Bound at 6 even when phase was skipped, because each column has a fixed position that
        // does not depend on which earlier fields were bound.
        stmt.bindLong(6, entity.getTimestamp());
 
        String tp = entity.getTp();
        if (tp != null) {
            stmt.bindString(7, tp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClockBillBean entity) {
        stmt.clearBindings();
 
        String transaction_id = entity.getTransaction_id();
        if (transaction_id != null) {
            stmt.bindString(1, transaction_id);
        }
        stmt.bindLong(2, entity.getAmount());
        stmt.bindLong(3, entity.getBalance());
 
        SpendContentBean content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, contentConverter.convertToDatabaseValue(content));
        }
 
        String phase = entity.getPhase();
        if (phase != null) {
            stmt.bindString(5, phase);
        }
        stmt.bindLong(6, entity.getTimestamp());
 
        String tp = entity.getTp();
        if (tp != null) {
            stmt.bindString(7, tp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the text key at offset + 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ClockBillBean readEntity(Cursor cursor, int offset) {
        // Builds the entity in one constructor call, so the cursor indices must follow the
        // constructor's parameter order; NULL text columns become null and long columns are read
        // directly.
        ClockBillBean entity = new ClockBillBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // transaction_id
            cursor.getLong(offset + 1), // amount
            cursor.getLong(offset + 2), // balance
            cursor.isNull(offset + 3) ? null : contentConverter.convertToEntityProperty(cursor.getString(offset + 3)), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phase
            cursor.getLong(offset + 5), // timestamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // tp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClockBillBean entity, int offset) {
        // Overwrites every field of the given entity, the key included, with the same index
        // mapping as the constructor form.
        entity.setTransaction_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAmount(cursor.getLong(offset + 1));
        entity.setBalance(cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : contentConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setPhase(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.getLong(offset + 5));
        entity.setTp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Returns the existing text key and ignores rowId, which is not this table's key.
     */
    @Override
    protected final String updateKeyAfterInsert(ClockBillBean entity, long rowId) {
        return entity.getTransaction_id();
    }
    
    @Override
    public String getKey(ClockBillBean entity) {
        if(entity != null) {
            return entity.getTransaction_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClockBillBean entity) {
        // Reads from entity without a null check; greenDAO's save updates when this is true and
        // inserts otherwise.
        return entity.getTransaction_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
