/*
 * Maps SquareMessageBean to the SQUARE_MESSAGE_BEAN SQLite table through greenDAO, with
 * square_message_id as the string primary key. createTable and dropTable manage the schema. The
 * two bindValues overloads write an entity's fields into an insert or update statement, and
 * readKey and the readEntity methods read them back from a cursor row. The nested square info and
 * user info objects pass through the two converter fields, which turn them into strings on write
 * and back into objects on read. Column positions must agree across the Properties ordinals, the
 * CREATE TABLE order, the bind indexes and the cursor offsets.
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
 * DAO for table "SQUARE_MESSAGE_BEAN".
*/
public class SquareMessageBeanDao extends AbstractDao<SquareMessageBean, String> {

    public static final String TABLENAME = "SQUARE_MESSAGE_BEAN";

    /**
     * Properties of entity SquareMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is declared as String.class even though the entity field is a SquareInfoBean,
         * because the column holds the converted text. Query conditions on it must therefore
         * compare strings, and the same holds for User_info.
         */
        public final static Property Square_info = new Property(0, String.class, "square_info", false, "SQUARE_INFO");
        public final static Property Reply_text = new Property(1, String.class, "reply_text", false, "REPLY_TEXT");
        public final static Property User_id = new Property(2, long.class, "user_id", false, "USER_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Op_time = new Property(5, long.class, "op_time", false, "OP_TIME");
        public final static Property Reply_id = new Property(6, String.class, "reply_id", false, "REPLY_ID");
        /**
         * This is the only property flagged as primary key (fourth argument true). Ordinal 7 means
         * cursor offset + 7 and bind index 8.
         */
        public final static Property Square_message_id = new Property(7, String.class, "square_message_id", true, "SQUARE_MESSAGE_ID");
        public final static Property User_info = new Property(8, String.class, "user_info", false, "USER_INFO");
    }

    /**
     * Each converter is created once per DAO and shared by every bind and read call.
     */
    private final SquareInfo_Converter square_infoConverter = new SquareInfo_Converter();
    private final UserInfoBean_Converter user_infoConverter = new UserInfoBean_Converter();

    public SquareMessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SquareMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both long fields get INTEGER NOT NULL columns, since a primitive can never be null.
        // Every object field gets a nullable TEXT column, and the key column is TEXT PRIMARY KEY
        // NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SQUARE_MESSAGE_BEAN\" (" + //
                "\"SQUARE_INFO\" TEXT," + // 0: square_info
                "\"REPLY_TEXT\" TEXT," + // 1: reply_text
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: user_id
                "\"TYPE\" TEXT," + // 3: type
                "\"STATUS\" TEXT," + // 4: status
                "\"OP_TIME\" INTEGER NOT NULL ," + // 5: op_time
                "\"REPLY_ID\" TEXT," + // 6: reply_id
                "\"SQUARE_MESSAGE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 7: square_message_id
                "\"USER_INFO\" TEXT);"); // 8: user_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is already gone raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQUARE_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SquareMessageBean entity) {
        // Clearing first resets every placeholder to NULL. A field skipped below because it is
        // null is then written as NULL, rather than keeping a value bound for an earlier entity on
        // this reused statement.
        stmt.clearBindings();
 
        SquareInfoBean square_info = entity.getSquare_info();
        if (square_info != null) {
            // Bind indexes start at 1, one above the property ordinal, so square_info (ordinal 0)
            // goes to index 1.
            stmt.bindString(1, square_infoConverter.convertToDatabaseValue(square_info));
        }
 
        String reply_text = entity.getReply_text();
        if (reply_text != null) {
            stmt.bindString(2, reply_text);
        }
        // Primitive long fields are bound without a null check, so an unset value is stored as 0.
        stmt.bindLong(3, entity.getUser_id());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
        stmt.bindLong(6, entity.getOp_time());
 
        String reply_id = entity.getReply_id();
        if (reply_id != null) {
            stmt.bindString(7, reply_id);
        }
 
        // A null id leaves index 8 NULL, which the NOT NULL primary key rejects, so the entity
        // needs an id before it is inserted.
        String square_message_id = entity.getSquare_message_id();
        if (square_message_id != null) {
            stmt.bindString(8, square_message_id);
        }
 
        UserInfoBean user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(9, user_infoConverter.convertToDatabaseValue(user_info));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SquareMessageBean entity) {
        // This does the same binding as the DatabaseStatement overload, but for Android's plain
        // SQLiteStatement. The two overloads must stay in step whenever columns change.
        stmt.clearBindings();
 
        SquareInfoBean square_info = entity.getSquare_info();
        if (square_info != null) {
            stmt.bindString(1, square_infoConverter.convertToDatabaseValue(square_info));
        }
 
        String reply_text = entity.getReply_text();
        if (reply_text != null) {
            stmt.bindString(2, reply_text);
        }
        stmt.bindLong(3, entity.getUser_id());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
        stmt.bindLong(6, entity.getOp_time());
 
        String reply_id = entity.getReply_id();
        if (reply_id != null) {
            stmt.bindString(7, reply_id);
        }
 
        String square_message_id = entity.getSquare_message_id();
        if (square_message_id != null) {
            stmt.bindString(8, square_message_id);
        }
 
        UserInfoBean user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(9, user_infoConverter.convertToDatabaseValue(user_info));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the key sits at offset
        // + 7. With offset 0 that is column 7.
        return cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }    

    /** @inheritdoc */
    @Override
    public SquareMessageBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL comes back as null and
        // never reaches getString or a converter. The two long columns are NOT NULL, so they are
        // read directly.
        SquareMessageBean entity = new SquareMessageBean( //
            cursor.isNull(offset + 0) ? null : square_infoConverter.convertToEntityProperty(cursor.getString(offset + 0)), // square_info
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reply_text
            cursor.getLong(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.getLong(offset + 5), // op_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reply_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // square_message_id
            cursor.isNull(offset + 8) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 8)) // user_info
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SquareMessageBean entity, int offset) {
        // Fills an existing instance in the same column order instead of creating a new one.
        entity.setSquare_info(cursor.isNull(offset + 0) ? null : square_infoConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setReply_text(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOp_time(cursor.getLong(offset + 5));
        entity.setReply_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSquare_message_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_info(cursor.isNull(offset + 8) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SquareMessageBean entity, long rowId) {
        // Returns the entity's own string id and ignores rowId, because the key is not SQLite's
        // integer row id.
        return entity.getSquare_message_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SquareMessageBean entity) {
        if(entity != null) {
            return entity.getSquare_message_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SquareMessageBean entity) {
        // A key counts as present whenever square_message_id is non-null, so an empty string still
        // counts.
        return entity.getSquare_message_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table that already exist.
        return true;
    }
    
}
