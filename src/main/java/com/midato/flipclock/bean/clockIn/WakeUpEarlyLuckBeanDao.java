/*
 * Stores WakeUpEarlyLuckBean objects in WAKE_UP_EARLY_LUCK_BEAN using two columns: info, holding
 * the UserInfoBean in the string form made by UserInfoBean_Converter, and reward_price as a NOT
 * NULL integer. bindValues writes an entity to a statement, and readEntity builds or refills
 * entities from a cursor, using the order info then reward_price throughout. A null info is left
 * unbound on write and read back as null without touching the converter. There is no key column,
 * so the key methods return null or false.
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
 * DAO for table "WAKE_UP_EARLY_LUCK_BEAN".
*/
public class WakeUpEarlyLuckBeanDao extends AbstractDao<WakeUpEarlyLuckBean, Void> {

    public static final String TABLENAME = "WAKE_UP_EARLY_LUCK_BEAN";

    /**
     * Properties of entity WakeUpEarlyLuckBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Typed String because the column stores the converted text, while the entity field is a
         * UserInfoBean.
         */
        public final static Property Info = new Property(0, String.class, "info", false, "INFO");
        public final static Property Reward_price = new Property(1, int.class, "reward_price", false, "REWARD_PRICE");
    }

    /**
     * Created once with the DAO and reused for all binds and reads.
     */
    private final UserInfoBean_Converter infoConverter = new UserInfoBean_Converter();

    public WakeUpEarlyLuckBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WakeUpEarlyLuckBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INFO has no NOT NULL, so an entity without user info can be stored; REWARD_PRICE must
        // always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"WAKE_UP_EARLY_LUCK_BEAN\" (" +
                "\"INFO\" TEXT," + // 0: info
                "\"REWARD_PRICE\" INTEGER NOT NULL );"); // 1: reward_price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAKE_UP_EARLY_LUCK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WakeUpEarlyLuckBean entity) {
        // Clearing stops a skipped info parameter from carrying over the previous entity's value,
        // so it becomes NULL.
        stmt.clearBindings();
 
        UserInfoBean info = entity.getInfo();
        if (info != null) {
            // Index 1 is column ordinal 0; the bound text is whatever infoConverter produces for
            // the user.
            stmt.bindString(1, infoConverter.convertToDatabaseValue(info));
        }
        // reward_price is an int bound as a long at index 2.
        stmt.bindLong(2, entity.getReward_price());
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; both must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WakeUpEarlyLuckBean entity) {
        stmt.clearBindings();
 
        UserInfoBean info = entity.getInfo();
        if (info != null) {
            stmt.bindString(1, infoConverter.convertToDatabaseValue(info));
        }
        stmt.bindLong(2, entity.getReward_price());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WakeUpEarlyLuckBean readEntity(Cursor cursor, int offset) {
        // info is converted only when its column is not NULL, and reward_price is read directly.
        // With offset 0, info comes from column 0 and reward_price from column 1.
        WakeUpEarlyLuckBean entity = new WakeUpEarlyLuckBean(
            cursor.isNull(offset + 0) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 0)), // info
            cursor.getInt(offset + 1) // reward_price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WakeUpEarlyLuckBean entity, int offset) {
        // Same positions and null rule as the constructing readEntity, applied to an existing
        // object.
        entity.setInfo(cursor.isNull(offset + 0) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setReward_price(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WakeUpEarlyLuckBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WakeUpEarlyLuckBean entity) {
        return null;
    }

    /** @return true if key is not null, false otherwise */
    @Override
    public boolean hasKey(WakeUpEarlyLuckBean entity) {
        // Always false, matching getKey's null result.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
