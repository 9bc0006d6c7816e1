/*
 * Maps CommonBean objects to rows of the COMMON_BEAN table for greenDAO, keyed by userId, which is
 * stored in the _id column. createTable and dropTable manage the schema. The bindValues overloads
 * flatten an entity into 14 statement parameters in column order, readEntity builds or refreshes
 * an entity from a cursor row, and the key methods let greenDAO identify rows by userId. Booleans
 * are stored as INTEGER 1 or 0, and buttonStyleBean is stored as TEXT through the converter field
 * that both the write and the read paths share. Property ordinals, the CREATE column list, bind
 * indices and cursor offsets all follow one order.
 */
package com.midato.flipclock.bean.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.ButtonStyleBean;
import com.midato.flipclock.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key is boxed from the entity's primitive userId, so it is never null for an existing
 * entity.
 */
public class CommonBeanDao extends AbstractDao<CommonBean, Long> {

    public static final String TABLENAME = "COMMON_BEAN";

    /**
     * Properties of entity CommonBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Marked as the primary key and mapped to the _id column; the other properties are
         * ordinary columns.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "_id");
        public final static Property FriendUpdateTime = new Property(1, long.class, "friendUpdateTime", false, "FRIEND_UPDATE_TIME");
        public final static Property NeedUpdateFriend = new Property(2, boolean.class, "needUpdateFriend", false, "NEED_UPDATE_FRIEND");
        public final static Property InitDataDone = new Property(3, boolean.class, "initDataDone", false, "INIT_DATA_DONE");
        public final static Property FriendCursor = new Property(4, long.class, "friendCursor", false, "FRIEND_CURSOR");
        public final static Property FriendPro = new Property(5, long.class, "friendPro", false, "FRIEND_PRO");
        public final static Property FriendCount = new Property(6, long.class, "friendCount", false, "FRIEND_COUNT");
        public final static Property ReadDialogCursor = new Property(7, long.class, "readDialogCursor", false, "READ_DIALOG_CURSOR");
        public final static Property LastGroupOrderId = new Property(8, long.class, "lastGroupOrderId", false, "LAST_GROUP_ORDER_ID");
        public final static Property TeenPwd = new Property(9, String.class, "teenPwd", false, "TEEN_PWD");
        public final static Property IsTeenOpen = new Property(10, boolean.class, "isTeenOpen", false, "IS_TEEN_OPEN");
        public final static Property IsFalls = new Property(11, boolean.class, "isFalls", false, "IS_FALLS");
        public final static Property IsDoubleTab = new Property(12, boolean.class, "isDoubleTab", false, "IS_DOUBLE_TAB");
        /**
         * Declared with type String because the column holds the converter's text form, not the
         * ButtonStyleBean object itself.
         */
        public final static Property ButtonStyleBean = new Property(13, String.class, "buttonStyleBean", false, "BUTTON_STYLE_BEAN");
    }


    /** Converts buttonStyleBean to and from its TEXT column. */
    private final ButtonStyleBean.ButtonStyleBeanPropertyConverterImpl buttonStyleBeanConverter = new ButtonStyleBean.ButtonStyleBeanPropertyConverterImpl();

    public CommonBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CommonBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as an alias for the rowid; every
        // primitive field is NOT NULL, while only TEXT_PWD-style string columns (TEEN_PWD and
        // BUTTON_STYLE_BEAN) accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"FRIEND_UPDATE_TIME\" INTEGER NOT NULL ," + // 1: friendUpdateTime
                "\"NEED_UPDATE_FRIEND\" INTEGER NOT NULL ," + // 2: needUpdateFriend
                "\"INIT_DATA_DONE\" INTEGER NOT NULL ," + // 3: initDataDone
                "\"FRIEND_CURSOR\" INTEGER NOT NULL ," + // 4: friendCursor
                "\"FRIEND_PRO\" INTEGER NOT NULL ," + // 5: friendPro
                "\"FRIEND_COUNT\" INTEGER NOT NULL ," + // 6: friendCount
                "\"READ_DIALOG_CURSOR\" INTEGER NOT NULL ," + // 7: readDialogCursor
                "\"LAST_GROUP_ORDER_ID\" INTEGER NOT NULL ," + // 8: lastGroupOrderId
                "\"TEEN_PWD\" TEXT," + // 9: teenPwd
                "\"IS_TEEN_OPEN\" INTEGER NOT NULL ," + // 10: isTeenOpen
                "\"IS_FALLS\" INTEGER NOT NULL ," + // 11: isFalls
                "\"IS_DOUBLE_TAB\" INTEGER NOT NULL ," + // 12: isDoubleTab
                "\"BUTTON_STYLE_BEAN\" TEXT);"); // 13: buttonStyleBean
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonBean entity) {
        // Clearing first keeps a null teenPwd or buttonStyleBean from inheriting the previous
        // entity's value on a reused statement; unbound parameters are stored as NULL.
        stmt.clearBindings();
        // The key is always bound from the primitive userId, so each insert writes the entity's
        // own id instead of letting SQLite choose one; a userId that was never set is written as
        // _id 0.
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getFriendUpdateTime());
        // Booleans become 1 or 0 here and are read back with getShort != 0, so any nonzero stored
        // value reads as true.
        stmt.bindLong(3, entity.getNeedUpdateFriend() ? 1L: 0L);
        stmt.bindLong(4, entity.getInitDataDone() ? 1L: 0L);
        stmt.bindLong(5, entity.getFriendCursor());
        stmt.bindLong(6, entity.getFriendPro());
        stmt.bindLong(7, entity.getFriendCount());
        stmt.bindLong(8, entity.getReadDialogCursor());
        stmt.bindLong(9, entity.getLastGroupOrderId());
 
        String teenPwd = entity.getTeenPwd();
        if (teenPwd != null) {
            stmt.bindString(10, teenPwd);
        }
        stmt.bindLong(11, entity.getIsTeenOpen() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsFalls() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsDoubleTab() ? 1L: 0L);
 
        // Only a non-null bean is run through the converter; a null bean leaves parameter 14
        // unbound and the column NULL, which readEntity turns back into null.
        ButtonStyleBean buttonStyleBean = entity.getButtonStyleBean();
        if (buttonStyleBean != null) {
            stmt.bindString(14, buttonStyleBeanConverter.convertToDatabaseValue(buttonStyleBean));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for raw Android statements; both must bind the same
     * 14 indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getFriendUpdateTime());
        stmt.bindLong(3, entity.getNeedUpdateFriend() ? 1L: 0L);
        stmt.bindLong(4, entity.getInitDataDone() ? 1L: 0L);
        stmt.bindLong(5, entity.getFriendCursor());
        stmt.bindLong(6, entity.getFriendPro());
        stmt.bindLong(7, entity.getFriendCount());
        stmt.bindLong(8, entity.getReadDialogCursor());
        stmt.bindLong(9, entity.getLastGroupOrderId());
 
        String teenPwd = entity.getTeenPwd();
        if (teenPwd != null) {
            stmt.bindString(10, teenPwd);
        }
        stmt.bindLong(11, entity.getIsTeenOpen() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsFalls() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsDoubleTab() ? 1L: 0L);
 
        ButtonStyleBean buttonStyleBean = entity.getButtonStyleBean();
        if (buttonStyleBean != null) {
            stmt.bindString(14, buttonStyleBeanConverter.convertToDatabaseValue(buttonStyleBean));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the row's offset; the column is NOT NULL, so a present row never yields a
        // null key.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommonBean readEntity(Cursor cursor, int offset) {
        // Builds the entity in column order, e.g. with offset 0, teenPwd comes from column 9 and
        // buttonStyleBean from column 13. Only those two columns are null-checked, and the
        // converter is called only on non-null text.
        CommonBean entity = new CommonBean( //
            cursor.getLong(offset + 0), // userId
            cursor.getLong(offset + 1), // friendUpdateTime
            cursor.getShort(offset + 2) != 0, // needUpdateFriend
            cursor.getShort(offset + 3) != 0, // initDataDone
            cursor.getLong(offset + 4), // friendCursor
            cursor.getLong(offset + 5), // friendPro
            cursor.getLong(offset + 6), // friendCount
            cursor.getLong(offset + 7), // readDialogCursor
            cursor.getLong(offset + 8), // lastGroupOrderId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // teenPwd
            cursor.getShort(offset + 10) != 0, // isTeenOpen
            cursor.getShort(offset + 11) != 0, // isFalls
            cursor.getShort(offset + 12) != 0, // isDoubleTab
            cursor.isNull(offset + 13) ? null : buttonStyleBeanConverter.convertToEntityProperty(cursor.getString(offset + 13)) // buttonStyleBean
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommonBean entity, int offset) {
        // Overwrites every field of an existing entity in place, with the same offsets and null
        // handling as the constructor path.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setFriendUpdateTime(cursor.getLong(offset + 1));
        entity.setNeedUpdateFriend(cursor.getShort(offset + 2) != 0);
        entity.setInitDataDone(cursor.getShort(offset + 3) != 0);
        entity.setFriendCursor(cursor.getLong(offset + 4));
        entity.setFriendPro(cursor.getLong(offset + 5));
        entity.setFriendCount(cursor.getLong(offset + 6));
        entity.setReadDialogCursor(cursor.getLong(offset + 7));
        entity.setLastGroupOrderId(cursor.getLong(offset + 8));
        entity.setTeenPwd(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsTeenOpen(cursor.getShort(offset + 10) != 0);
        entity.setIsFalls(cursor.getShort(offset + 11) != 0);
        entity.setIsDoubleTab(cursor.getShort(offset + 12) != 0);
        entity.setButtonStyleBean(cursor.isNull(offset + 13) ? null : buttonStyleBeanConverter.convertToEntityProperty(cursor.getString(offset + 13)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommonBean entity, long rowId) {
        // Because _id aliases the rowid, the rowId SQLite returns equals the userId that was
        // bound, e.g. inserting userId 42 returns 42 and this rewrites the same value.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommonBean entity) {
        // Returns null for a null entity instead of throwing; otherwise it returns the primitive
        // userId boxed.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonBean entity) {
        // Throws on every call, so any caller of hasKey on this DAO gets an
        // UnsupportedOperationException instead of a boolean.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write values back into existing entities, such as the key
        // set in updateKeyAfterInsert.
        return true;
    }
    
}
