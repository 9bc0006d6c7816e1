/*
 * Maps SquareInfoBean to the SQUARE_INFO_BEAN SQLite table for greenDAO, with the text id as
 * primary key. Writes go through bindValues, which copies each getter into a statement slot,
 * turning the lists, the location and the user info into text with converter instances and
 * booleans into 1 or 0. Reads go through readKey and the two readEntity methods, which undo the
 * same conversions by cursor position. The column order in Properties, createTable, both
 * bindValues methods and both readEntity methods must stay identical, because every one of them
 * addresses columns by number rather than by name.
 */
package com.midato.flipclock.bean.Square;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;
import com.midato.flipclock.bean.LocationMessageBean;
import com.midato.flipclock.bean.LocationMessage_Converter;
import com.midato.flipclock.bean.Meadia_Converter;
import com.midato.flipclock.bean.MediaBean;
import com.midato.flipclock.bean.String_Converter;
import com.midato.flipclock.bean.UserInfoBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SQUARE_INFO_BEAN".
*/
public class SquareInfoBeanDao extends AbstractDao<SquareInfoBean, String> {

    /**
     * createTable and dropTable repeat this name as a literal, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "SQUARE_INFO_BEAN";

    /**
     * Properties of entity SquareInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries the column ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal is the cursor offset in readEntity and one less than the bind
         * index, so Tag_name at ordinal 9 is bound at index 10 and read at offset + 9.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Medium, Location, Tag_name and User_info are typed String because they hold the
         * converter output, not the Java field type.
         */
        public final static Property Medium = new Property(2, String.class, "medium", false, "MEDIUM");
        public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
        public final static Property Publish_time = new Property(4, long.class, "publish_time", false, "PUBLISH_TIME");
        public final static Property Uuid = new Property(5, String.class, "uuid", false, "UUID");
        public final static Property User_id = new Property(6, long.class, "user_id", false, "USER_ID");
        public final static Property Delete_time = new Property(7, long.class, "delete_time", false, "DELETE_TIME");
        public final static Property Judge = new Property(8, String.class, "judge", false, "JUDGE");
        public final static Property Tag_name = new Property(9, String.class, "tag_name", false, "TAG_NAME");
        public final static Property Like_count = new Property(10, long.class, "like_count", false, "LIKE_COUNT");
        public final static Property Reply_count = new Property(11, long.class, "reply_count", false, "REPLY_COUNT");
        public final static Property Follow_status = new Property(12, boolean.class, "follow_status", false, "FOLLOW_STATUS");
        public final static Property Like_status = new Property(13, boolean.class, "like_status", false, "LIKE_STATUS");
        public final static Property User_info = new Property(14, String.class, "user_info", false, "USER_INFO");
        public final static Property IsLong = new Property(15, boolean.class, "isLong", false, "IS_LONG");
        public final static Property ReleaseStatus = new Property(16, int.class, "releaseStatus", false, "RELEASE_STATUS");
        public final static Property IsRecommend = new Property(17, boolean.class, "isRecommend", false, "IS_RECOMMEND");
    }

    /**
     * Both bindValues methods and both readEntity methods share these converter instances, so each
     * field is written and read by the same converter.
     */
    private final Meadia_Converter mediumConverter = new Meadia_Converter();
    private final LocationMessage_Converter locationConverter = new LocationMessage_Converter();
    private final String_Converter tag_nameConverter = new String_Converter();
    private final UserInfoBean_Converter user_infoConverter = new UserInfoBean_Converter();

    public SquareInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SquareInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "SQUARE_INFO_BEAN", so a second call does nothing; with false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SQUARE_INFO_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"MEDIUM\" TEXT," + // 2: medium
                "\"LOCATION\" TEXT," + // 3: location
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 4: publish_time
                "\"UUID\" TEXT," + // 5: uuid
                "\"USER_ID\" INTEGER NOT NULL ," + // 6: user_id
                "\"DELETE_TIME\" INTEGER NOT NULL ," + // 7: delete_time
                "\"JUDGE\" TEXT," + // 8: judge
                "\"TAG_NAME\" TEXT," + // 9: tag_name
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 10: like_count
                "\"REPLY_COUNT\" INTEGER NOT NULL ," + // 11: reply_count
                "\"FOLLOW_STATUS\" INTEGER NOT NULL ," + // 12: follow_status
                "\"LIKE_STATUS\" INTEGER NOT NULL ," + // 13: like_status
                "\"USER_INFO\" TEXT," + // 14: user_info
                "\"IS_LONG\" INTEGER NOT NULL ," + // 15: isLong
                "\"RELEASE_STATUS\" INTEGER NOT NULL ," + // 16: releaseStatus
                "\"IS_RECOMMEND\" INTEGER NOT NULL );"); // 17: isRecommend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQUARE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SquareInfoBean entity) {
        // Clearing first makes every slot that is skipped below for a null field hold NULL,
        // instead of a value left from an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, and the ID column is TEXT PRIMARY KEY NOT NULL, so the
            // row is rejected; the id has to be set before saving.
            stmt.bindString(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        List<MediaBean> medium = entity.getMedium();
        if (medium != null) {
            // The list is flattened to one string here. An empty list is still passed to the
            // converter; only null produces a NULL column.
            stmt.bindString(3, mediumConverter.convertToDatabaseValue(medium));
        }
 
        LocationMessageBean location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, locationConverter.convertToDatabaseValue(location));
        }
        stmt.bindLong(5, entity.getPublish_time());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
        stmt.bindLong(7, entity.getUser_id());
        stmt.bindLong(8, entity.getDelete_time());
 
        String judge = entity.getJudge();
        if (judge != null) {
            stmt.bindString(9, judge);
        }
 
        List<String> tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(10, tag_nameConverter.convertToDatabaseValue(tag_name));
        }
        stmt.bindLong(11, entity.getLike_count());
        stmt.bindLong(12, entity.getReply_count());
        // Booleans are stored as 1 or 0 and read back with getShort != 0, so a stored 1 becomes
        // true.
        stmt.bindLong(13, entity.getFollow_status() ? 1L: 0L);
        stmt.bindLong(14, entity.getLike_status() ? 1L: 0L);
 
        UserInfoBean user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(15, user_infoConverter.convertToDatabaseValue(user_info));
        }
        stmt.bindLong(16, entity.getIsLong() ? 1L: 0L);
        // The int is widened to long for binding; readEntity reads it back with getInt.
        stmt.bindLong(17, entity.getReleaseStatus());
        stmt.bindLong(18, entity.getIsRecommend() ? 1L: 0L);
    }

    /**
     * Repeats the DatabaseStatement version for the platform SQLiteStatement; any column change
     * must be made in both methods with the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SquareInfoBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        List<MediaBean> medium = entity.getMedium();
        if (medium != null) {
            stmt.bindString(3, mediumConverter.convertToDatabaseValue(medium));
        }
 
        LocationMessageBean location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, locationConverter.convertToDatabaseValue(location));
        }
        stmt.bindLong(5, entity.getPublish_time());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
        stmt.bindLong(7, entity.getUser_id());
        stmt.bindLong(8, entity.getDelete_time());
 
        String judge = entity.getJudge();
        if (judge != null) {
            stmt.bindString(9, judge);
        }
 
        List<String> tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(10, tag_nameConverter.convertToDatabaseValue(tag_name));
        }
        stmt.bindLong(11, entity.getLike_count());
        stmt.bindLong(12, entity.getReply_count());
        stmt.bindLong(13, entity.getFollow_status() ? 1L: 0L);
        stmt.bindLong(14, entity.getLike_status() ? 1L: 0L);
 
        UserInfoBean user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(15, user_infoConverter.convertToDatabaseValue(user_info));
        }
        stmt.bindLong(16, entity.getIsLong() ? 1L: 0L);
        stmt.bindLong(17, entity.getReleaseStatus());
        stmt.bindLong(18, entity.getIsRecommend() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row block that starts at offset, and a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SquareInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the 18-value constructor in column order. Nullable text columns are
        // checked with isNull first, and converted columns reach a converter only when they hold
        // text, so a NULL column becomes a null field.
        SquareInfoBean entity = new SquareInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : mediumConverter.convertToEntityProperty(cursor.getString(offset + 2)), // medium
            cursor.isNull(offset + 3) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 3)), // location
            cursor.getLong(offset + 4), // publish_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uuid
            cursor.getLong(offset + 6), // user_id
            cursor.getLong(offset + 7), // delete_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // judge
            cursor.isNull(offset + 9) ? null : tag_nameConverter.convertToEntityProperty(cursor.getString(offset + 9)), // tag_name
            cursor.getLong(offset + 10), // like_count
            cursor.getLong(offset + 11), // reply_count
            cursor.getShort(offset + 12) != 0, // follow_status
            cursor.getShort(offset + 13) != 0, // like_status
            cursor.isNull(offset + 14) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 14)), // user_info
            cursor.getShort(offset + 15) != 0, // isLong
            cursor.getInt(offset + 16), // releaseStatus
            cursor.getShort(offset + 17) != 0 // isRecommend
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SquareInfoBean entity, int offset) {
        // Refills an existing entity through its setters with the same per-column rules as the
        // constructor form, so every field is overwritten, including those read as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedium(cursor.isNull(offset + 2) ? null : mediumConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setLocation(cursor.isNull(offset + 3) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setPublish_time(cursor.getLong(offset + 4));
        entity.setUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_id(cursor.getLong(offset + 6));
        entity.setDelete_time(cursor.getLong(offset + 7));
        entity.setJudge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTag_name(cursor.isNull(offset + 9) ? null : tag_nameConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setLike_count(cursor.getLong(offset + 10));
        entity.setReply_count(cursor.getLong(offset + 11));
        entity.setFollow_status(cursor.getShort(offset + 12) != 0);
        entity.setLike_status(cursor.getShort(offset + 13) != 0);
        entity.setUser_info(cursor.isNull(offset + 14) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setIsLong(cursor.getShort(offset + 15) != 0);
        entity.setReleaseStatus(cursor.getInt(offset + 16));
        entity.setIsRecommend(cursor.getShort(offset + 17) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SquareInfoBean entity, long rowId) {
        // The key is the text id supplied by the caller, so the SQLite row id is ignored and the
        // entity is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SquareInfoBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SquareInfoBean entity) {
        // Unlike getKey, this needs a non-null entity, because getId is called directly; true
        // means an id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every entity, marking SquareInfoBean as changeable through its setters,
        // which the refilling readEntity overload needs.
        return true;
    }
    
}
