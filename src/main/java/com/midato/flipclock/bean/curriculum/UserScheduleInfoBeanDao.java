/*
 * Maps UserScheduleInfoBean to the USER_SCHEDULE_INFO_BEAN SQLite table through greenDAO's
 * AbstractDao. Unlike the lesson table, the key is user_id, stored in the _id column at ordinal 7,
 * while the bean's id goes to a plain ID column; readKey, getKey and updateKeyAfterInsert all work
 * on user_id. bindValues fills parameters 1 to 10 in column order and readEntity reads them back
 * from offset, with lesson_time passed through lesson_timeConverter to fit one TEXT column. Since
 * user_id is the primary key, the table holds at most one row per user.
 */
package com.midato.flipclock.bean.curriculum;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;
import com.midato.flipclock.bean.String_Converter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_SCHEDULE_INFO_BEAN".
*/
public class UserScheduleInfoBeanDao extends AbstractDao<UserScheduleInfoBean, Long> {

    public static final String TABLENAME = "USER_SCHEDULE_INFO_BEAN";

    /**
     * Properties of entity UserScheduleInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary-key flag is false here: id is ordinary data in column ID, bound at parameter 1
         * and read at offset+0.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        public final static Property Start_day = new Property(1, String.class, "start_day", false, "START_DAY");
        public final static Property Total_weeks = new Property(2, int.class, "total_weeks", false, "TOTAL_WEEKS");
        public final static Property School_begin = new Property(3, long.class, "school_begin", false, "SCHOOL_BEGIN");
        public final static Property Middle_show = new Property(4, int.class, "middle_show", false, "MIDDLE_SHOW");
        public final static Property Lesson_count = new Property(5, int.class, "lesson_count", false, "LESSON_COUNT");
        public final static Property Term_index = new Property(6, int.class, "term_index", false, "TERM_INDEX");
        /**
         * The key property sits at ordinal 7, so its bind index is 8 and its cursor column
         * offset+7; code assuming the key is column 0 would get the id column instead.
         */
        public final static Property User_id = new Property(7, long.class, "user_id", true, "_id");
        public final static Property Lesson_time = new Property(8, String.class, "lesson_time", false, "LESSON_TIME");
        public final static Property Lesson_time_str = new Property(9, String.class, "lesson_time_str", false, "LESSON_TIME_STR");
    }

    /**
     * Shared by both bind overloads and both readEntity methods, so lesson_time is written and
     * read with the same text format.
     */
    private final String_Converter lesson_timeConverter = new String_Converter();

    public UserScheduleInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserScheduleInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals: _id is the eighth column, between TERM_INDEX and
        // LESSON_TIME. IF NOT EXISTS is added only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SCHEDULE_INFO_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"START_DAY\" TEXT," + // 1: start_day
                "\"TOTAL_WEEKS\" INTEGER NOT NULL ," + // 2: total_weeks
                "\"SCHOOL_BEGIN\" INTEGER NOT NULL ," + // 3: school_begin
                "\"MIDDLE_SHOW\" INTEGER NOT NULL ," + // 4: middle_show
                "\"LESSON_COUNT\" INTEGER NOT NULL ," + // 5: lesson_count
                "\"TERM_INDEX\" INTEGER NOT NULL ," + // 6: term_index
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 7: user_id
                "\"LESSON_TIME\" TEXT," + // 8: lesson_time
                "\"LESSON_TIME_STR\" TEXT);"); // 9: lesson_time_str
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SCHEDULE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserScheduleInfoBean entity) {
        // Cleared first so that skipped null fields (start_day, lesson_time, lesson_time_str) go
        // in as SQL NULL rather than values left from an earlier binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String start_day = entity.getStart_day();
        if (start_day != null) {
            stmt.bindString(2, start_day);
        }
        stmt.bindLong(3, entity.getTotal_weeks());
        stmt.bindLong(4, entity.getSchool_begin());
        stmt.bindLong(5, entity.getMiddle_show());
        stmt.bindLong(6, entity.getLesson_count());
        stmt.bindLong(7, entity.getTerm_index());
        // user_id is always bound into the _id parameter, so the stored key is the bean's user_id,
        // never one picked by SQLite.
        stmt.bindLong(8, entity.getUser_id());
 
        List<String> lesson_time = entity.getLesson_time();
        if (lesson_time != null) {
            // Only a non-null list is converted; an empty list still goes through the converter
            // and is stored as its text.
            stmt.bindString(9, lesson_timeConverter.convertToDatabaseValue(lesson_time));
        }
 
        String lesson_time_str = entity.getLesson_time_str();
        if (lesson_time_str != null) {
            stmt.bindString(10, lesson_time_str);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserScheduleInfoBean entity) {
        // Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String start_day = entity.getStart_day();
        if (start_day != null) {
            stmt.bindString(2, start_day);
        }
        stmt.bindLong(3, entity.getTotal_weeks());
        stmt.bindLong(4, entity.getSchool_begin());
        stmt.bindLong(5, entity.getMiddle_show());
        stmt.bindLong(6, entity.getLesson_count());
        stmt.bindLong(7, entity.getTerm_index());
        stmt.bindLong(8, entity.getUser_id());
 
        List<String> lesson_time = entity.getLesson_time();
        if (lesson_time != null) {
            stmt.bindString(9, lesson_timeConverter.convertToDatabaseValue(lesson_time));
        }
 
        String lesson_time_str = entity.getLesson_time_str();
        if (lesson_time_str != null) {
            stmt.bindString(10, lesson_time_str);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads offset+7, the _id column, because the key is user_id rather than the first column.
        return cursor.getLong(offset + 7);
    }    

    /** @inheritdoc */
    @Override
    public UserScheduleInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which equals column order; nullable
        // columns are tested with isNull before reading.
        UserScheduleInfoBean entity = new UserScheduleInfoBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // start_day
            cursor.getInt(offset + 2), // total_weeks
            cursor.getLong(offset + 3), // school_begin
            cursor.getInt(offset + 4), // middle_show
            cursor.getInt(offset + 5), // lesson_count
            cursor.getInt(offset + 6), // term_index
            cursor.getLong(offset + 7), // user_id
            cursor.isNull(offset + 8) ? null : lesson_timeConverter.convertToEntityProperty(cursor.getString(offset + 8)), // lesson_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // lesson_time_str
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserScheduleInfoBean entity, int offset) {
        // Refreshes an existing instance in place with the same mapping, including user_id from
        // column 7.
        entity.setId(cursor.getLong(offset + 0));
        entity.setStart_day(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotal_weeks(cursor.getInt(offset + 2));
        entity.setSchool_begin(cursor.getLong(offset + 3));
        entity.setMiddle_show(cursor.getInt(offset + 4));
        entity.setLesson_count(cursor.getInt(offset + 5));
        entity.setTerm_index(cursor.getInt(offset + 6));
        entity.setUser_id(cursor.getLong(offset + 7));
        entity.setLesson_time(cursor.isNull(offset + 8) ? null : lesson_timeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setLesson_time_str(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserScheduleInfoBean entity, long rowId) {
        // The row id goes to user_id, not id. Since user_id is always bound into the INTEGER
        // PRIMARY KEY column, rowId equals it: inserting a bean with user_id 1219 gives rowId 1219
        // and the field stays 1219.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserScheduleInfoBean entity) {
        if(entity != null) {
            // Returns the boxed user_id, 0 for a bean whose user_id was never set; null only for a
            // null entity.
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserScheduleInfoBean entity) {
        // Always throws, since user_id is a primitive long and every entity therefore carries a
        // key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
