/*
 * Stores SpendContentBean objects in SPEND_CONTENT_BEAN, where each nested bean becomes one TEXT
 * column instead of columns of its own. Writing goes from entity getter through a converter to a
 * bound string; reading reverses this, from cursor string through the converter to a constructor
 * or setter. A null part is never passed to a converter: it is left unbound on write and restored
 * as null on read. The table has no key column, so the key methods return null or false.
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
 * DAO for table "SPEND_CONTENT_BEAN".
*/
public class SpendContentBeanDao extends AbstractDao<SpendContentBean, Void> {

    public static final String TABLENAME = "SPEND_CONTENT_BEAN";

    /**
     * Properties of entity SpendContentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as String because the column holds the converter's string form, not the
         * WithdrawContentBean type of the entity field.
         */
        public final static Property Withdraw = new Property(0, String.class, "withdraw", false, "WITHDRAW");
        public final static Property Red_packet = new Property(1, String.class, "red_packet", false, "RED_PACKET");
    }

    /**
     * Both converters are created once per DAO instance and reused by every bind and read call.
     */
    private final WithdrawContent_Converter withdrawConverter = new WithdrawContent_Converter();
    private final SendWishRedPacketContent_Converter red_packetConverter = new SendWishRedPacketContent_Converter();

    public SpendContentBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SpendContentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither column is NOT NULL, which is how a missing withdraw or red_packet part gets
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEND_CONTENT_BEAN\" (" +
                "\"WITHDRAW\" TEXT," + // 0: withdraw
                "\"RED_PACKET\" TEXT);"); // 1: red_packet
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEND_CONTENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpendContentBean entity) {
        // Clearing is required because either index may be skipped below; otherwise a null part
        // would keep the previous entity's text instead of becoming NULL.
        stmt.clearBindings();
 
        WithdrawContentBean withdraw = entity.getWithdraw();
        if (withdraw != null) {
            // withdrawConverter turns the withdraw part into a string, bound at index 1 to match
            // column ordinal 0.
            stmt.bindString(1, withdrawConverter.convertToDatabaseValue(withdraw));
        }
 
        SendWishRedPacketContentBean red_packet = entity.getRed_packet();
        if (red_packet != null) {
            // red_packetConverter produces fastjson text: a bean with status "done",
            // apply_timestamp 10 and finish_timestamp 20 is stored as a JSON object holding those
            // three properties.
            stmt.bindString(2, red_packetConverter.convertToDatabaseValue(red_packet));
        }
    }

    /**
     * Same conversions and null handling as the DatabaseStatement overload, for SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SpendContentBean entity) {
        stmt.clearBindings();
 
        WithdrawContentBean withdraw = entity.getWithdraw();
        if (withdraw != null) {
            stmt.bindString(1, withdrawConverter.convertToDatabaseValue(withdraw));
        }
 
        SendWishRedPacketContentBean red_packet = entity.getRed_packet();
        if (red_packet != null) {
            stmt.bindString(2, red_packetConverter.convertToDatabaseValue(red_packet));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SpendContentBean readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields without calling the converters, and non-null text is
        // parsed back into beans. With offset 2, withdraw is read from column 2 and red_packet
        // from column 3.
        SpendContentBean entity = new SpendContentBean(
            cursor.isNull(offset + 0) ? null : withdrawConverter.convertToEntityProperty(cursor.getString(offset + 0)), // withdraw
            cursor.isNull(offset + 1) ? null : red_packetConverter.convertToEntityProperty(cursor.getString(offset + 1)) // red_packet
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SpendContentBean entity, int offset) {
        // Refills an existing entity with the same positions and null handling as the constructing
        // readEntity.
        entity.setWithdraw(cursor.isNull(offset + 0) ? null : withdrawConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setRed_packet(cursor.isNull(offset + 1) ? null : red_packetConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SpendContentBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SpendContentBean entity) {
        return null;
    }

    /** @return true if key is not null, false otherwise */
    @Override
    public boolean hasKey(SpendContentBean entity) {
        // Always false, as the table has no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
