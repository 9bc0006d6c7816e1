/*
 * Maps SquareReplyInfoBean to the SQUARE_REPLY_INFO_BEAN SQLite table through greenDAO, with
 * reply_id as the string primary key in column 0. The bindValues overloads write an entity into
 * insert or update statements, and readKey and the readEntity methods read rows back. All of them
 * share one column order: ordinal n maps to bind index n + 1 and cursor offset + n. The nested
 * user info object passes through a converter that turns it into a string for the USER_INFO column
 * and back. Three long fields are stored as NOT NULL integer columns.
 */
package com.midato.flipclock.bean.Square;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;
import com.midato.flipclock.bean.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQUARE_REPLY_INFO_BEAN".
*/
public class SquareReplyInfoBeanDao extends AbstractDao<SquareReplyInfoBean, String> {

    public static final String TABLENAME = "SQUARE_REPLY_INFO_BEAN";

    /**
     * Properties of entity SquareReplyInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property sets the primary key flag. Because reply_id has ordinal 0, readKey
         * reads offset + 0.
         */
        public final static Property Reply_id = new Property(0, String.class, "reply_id", true, "REPLY_ID");
        public final static Property Square_id = new Property(1, String.class, "square_id", false, "SQUARE_ID");
        public final static Property Reply_user_id = new Property(2, long.class, "reply_user_id", false, "REPLY_USER_ID");
        public final static Property User_id = new Property(3, long.class, "user_id", false, "USER_ID");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property Create_time = new Property(5, long.class, "create_time", false, "CREATE_TIME");
        /**
         * Typed as String.class because the column stores the converter's text, not the
         * UserInfoBean object itself.
         */
        public final static Property User_info = new Property(6, String.class, "user_info", false, "USER_INFO");
    }

    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity methods.
     */
    private final UserInfoBean_Converter user_infoConverter = new UserInfoBean_Converter();

    public SquareReplyInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SquareReplyInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Properties ordinals. reply_user_id, user_id and
        // create_time are INTEGER NOT NULL because their fields are primitive longs.
        db.execSQL("CREATE TABLE " + constraint + "\"SQUARE_REPLY_INFO_BEAN\" (" + //
                "\"REPLY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: reply_id
                "\"SQUARE_ID\" TEXT," + // 1: square_id
                "\"REPLY_USER_ID\" INTEGER NOT NULL ," + // 2: reply_user_id
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: user_id
                "\"TEXT\" TEXT," + // 4: text
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: create_time
                "\"USER_INFO\" TEXT);"); // 6: user_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQUARE_REPLY_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SquareReplyInfoBean entity) {
        // Resets all placeholders to NULL, so a null field below stays NULL instead of carrying
        // over a value from a previous entity.
        stmt.clearBindings();
 
        String reply_id = entity.getReply_id();
        // A null reply_id leaves index 1 NULL, which the NOT NULL primary key rejects on insert.
        if (reply_id != null) {
            stmt.bindString(1, reply_id);
        }
 
        String square_id = entity.getSquare_id();
        if (square_id != null) {
            stmt.bindString(2, square_id);
        }
        // The long fields are bound without null checks, so an unset field is stored as 0.
        stmt.bindLong(3, entity.getReply_user_id());
        stmt.bindLong(4, entity.getUser_id());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
        stmt.bindLong(6, entity.getCreate_time());
 
        UserInfoBean user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(7, user_infoConverter.convertToDatabaseValue(user_info));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SquareReplyInfoBean entity) {
        // Performs the same bindings for Android's SQLiteStatement. Both overloads must be changed
        // together.
        stmt.clearBindings();
 
        String reply_id = entity.getReply_id();
        if (reply_id != null) {
            stmt.bindString(1, reply_id);
        }
 
        String square_id = entity.getSquare_id();
        if (square_id != null) {
            stmt.bindString(2, square_id);
        }
        stmt.bindLong(3, entity.getReply_user_id());
        stmt.bindLong(4, entity.getUser_id());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
        stmt.bindLong(6, entity.getCreate_time());
 
        UserInfoBean user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(7, user_infoConverter.convertToDatabaseValue(user_info));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public String readKey(Cursor cursor, int offset) {
        // Uses offset + 0 because the key is the first of this entity's columns within the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SquareReplyInfoBean readEntity(Cursor cursor, int offset) {
        // Checking each nullable column for NULL keeps it as null and never hands a NULL to the
        // converter.
        SquareReplyInfoBean entity = new SquareReplyInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // reply_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // square_id
            cursor.getLong(offset + 2), // reply_user_id
            cursor.getLong(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.getLong(offset + 5), // create_time
            cursor.isNull(offset + 6) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 6)) // user_info
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SquareReplyInfoBean entity, int offset) {
        // In-place variant that overwrites every field of the given entity from the same columns.
        entity.setReply_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSquare_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReply_user_id(cursor.getLong(offset + 2));
        entity.setUser_id(cursor.getLong(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_time(cursor.getLong(offset + 5));
        entity.setUser_info(cursor.isNull(offset + 6) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SquareReplyInfoBean entity, long rowId) {
        // The key is the entity's own string id, so the rowId SQLite assigns is ignored.
        return entity.getReply_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SquareReplyInfoBean entity) {
        if(entity != null) {
            return entity.getReply_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SquareReplyInfoBean entity) {
        // A non-null reply_id counts as a key, including an empty string.
        return entity.getReply_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits updates of rows already stored.
        return true;
    }
    
}
