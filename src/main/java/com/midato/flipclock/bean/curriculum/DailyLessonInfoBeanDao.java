/*
 * Maps DailyLessonInfoBean to and from the DAILY_LESSON_INFO_BEAN SQLite table for greenDAO's
 * AbstractDao, keyed by the long id in column _id. Writes go through bindValues, which fills
 * parameters 1 to 11 in column order; reads go through readEntity, which takes columns from offset
 * onward in the same order. The week list has no SQL type, so detail_weekConverter turns it into
 * one TEXT value on write and back on read. Property ordinals, CREATE TABLE column order, bind
 * indexes and cursor offsets must stay aligned.
 */
package com.midato.flipclock.bean.curriculum;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.flipclock.bean.DaoSession;
import com.midato.flipclock.bean.Integer_Converter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DAILY_LESSON_INFO_BEAN".
*/
public class DailyLessonInfoBeanDao extends AbstractDao<DailyLessonInfoBean, Long> {

    /**
     * Table name used in the SQL below; keep it identical to the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "DAILY_LESSON_INFO_BEAN";

    /**
     * Properties of entity DailyLessonInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: ordinal n is bind parameter n+1 and
         * cursor column offset+n, so Week at ordinal 6 is bound at 7 and read at offset+6. Only Id
         * is flagged as primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Lesson_name = new Property(1, String.class, "lesson_name", false, "LESSON_NAME");
        public final static Property Background = new Property(2, String.class, "background", false, "BACKGROUND");
        public final static Property Classroom = new Property(3, String.class, "classroom", false, "CLASSROOM");
        public final static Property Teacher = new Property(4, String.class, "teacher", false, "TEACHER");
        public final static Property Day_of_week = new Property(5, String.class, "day_of_week", false, "DAY_OF_WEEK");
        public final static Property Week = new Property(6, int.class, "week", false, "WEEK");
        /**
         * Declared as String because the column stores the converted text, not the List<Integer>
         * the bean holds.
         */
        public final static Property Detail_week = new Property(7, String.class, "detail_week", false, "DETAIL_WEEK");
        public final static Property Start_lesson_index = new Property(8, int.class, "start_lesson_index", false, "START_LESSON_INDEX");
        public final static Property End_lesson_index = new Property(9, int.class, "end_lesson_index", false, "END_LESSON_INDEX");
        public final static Property UserId = new Property(10, long.class, "userId", false, "USER_ID");
    }

    /**
     * One converter per DAO, used by both bind overloads and both readEntity methods so write and
     * read formats stay paired.
     */
    private final Integer_Converter detail_weekConverter = new Integer_Converter();

    public DailyLessonInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DailyLessonInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so an existing table
        // is left alone instead of causing an error. Primitive fields get NOT NULL columns; object
        // fields get nullable TEXT.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_LESSON_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"LESSON_NAME\" TEXT," + // 1: lesson_name
                "\"BACKGROUND\" TEXT," + // 2: background
                "\"CLASSROOM\" TEXT," + // 3: classroom
                "\"TEACHER\" TEXT," + // 4: teacher
                "\"DAY_OF_WEEK\" TEXT," + // 5: day_of_week
                "\"WEEK\" INTEGER NOT NULL ," + // 6: week
                "\"DETAIL_WEEK\" TEXT," + // 7: detail_week
                "\"START_LESSON_INDEX\" INTEGER NOT NULL ," + // 8: start_lesson_index
                "\"END_LESSON_INDEX\" INTEGER NOT NULL ," + // 9: end_lesson_index
                "\"USER_ID\" INTEGER NOT NULL );"); // 10: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_LESSON_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyLessonInfoBean entity) {
        // Clearing first matters when a statement is reused: a null string field is skipped rather
        // than bound, and the cleared slot then goes in as SQL NULL instead of a previous entity's
        // value.
        stmt.clearBindings();
        // The id is always bound, so the row keeps the caller's key rather than one chosen by
        // SQLite.
        stmt.bindLong(1, entity.getId());
 
        String lesson_name = entity.getLesson_name();
        if (lesson_name != null) {
            stmt.bindString(2, lesson_name);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
 
        String classroom = entity.getClassroom();
        if (classroom != null) {
            stmt.bindString(4, classroom);
        }
 
        String teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(5, teacher);
        }
 
        String day_of_week = entity.getDay_of_week();
        if (day_of_week != null) {
            stmt.bindString(6, day_of_week);
        }
        // Week and both lesson indexes are primitives, bound unconditionally to match their NOT
        // NULL columns.
        stmt.bindLong(7, entity.getWeek());
 
        List<Integer> detail_week = entity.getDetail_week();
        if (detail_week != null) {
            // A null list leaves parameter 8 as NULL; an empty list is non-null, so it still
            // passes through the converter and is stored as its text.
            stmt.bindString(8, detail_weekConverter.convertToDatabaseValue(detail_week));
        }
        stmt.bindLong(9, entity.getStart_lesson_index());
        stmt.bindLong(10, entity.getEnd_lesson_index());
        stmt.bindLong(11, entity.getUserId());
    }

    /**
     * Same binding as the DatabaseStatement overload but for a plain Android SQLiteStatement; any
     * change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyLessonInfoBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String lesson_name = entity.getLesson_name();
        if (lesson_name != null) {
            stmt.bindString(2, lesson_name);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
 
        String classroom = entity.getClassroom();
        if (classroom != null) {
            stmt.bindString(4, classroom);
        }
 
        String teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(5, teacher);
        }
 
        String day_of_week = entity.getDay_of_week();
        if (day_of_week != null) {
            stmt.bindString(6, day_of_week);
        }
        stmt.bindLong(7, entity.getWeek());
 
        List<Integer> detail_week = entity.getDetail_week();
        if (detail_week != null) {
            stmt.bindString(8, detail_weekConverter.convertToDatabaseValue(detail_week));
        }
        stmt.bindLong(9, entity.getStart_lesson_index());
        stmt.bindLong(10, entity.getEnd_lesson_index());
        stmt.bindLong(11, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, the _id column.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DailyLessonInfoBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets the same code read
        // rows from joined queries. Nullable text columns are checked with isNull first; primitive
        // columns are read directly since the schema forbids NULL there.
        DailyLessonInfoBean entity = new DailyLessonInfoBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lesson_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // background
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classroom
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // teacher
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // day_of_week
            cursor.getInt(offset + 6), // week
            cursor.isNull(offset + 7) ? null : detail_weekConverter.convertToEntityProperty(cursor.getString(offset + 7)), // detail_week
            cursor.getInt(offset + 8), // start_lesson_index
            cursor.getInt(offset + 9), // end_lesson_index
            cursor.getLong(offset + 10) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DailyLessonInfoBean entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor-based readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setLesson_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackground(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassroom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTeacher(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDay_of_week(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeek(cursor.getInt(offset + 6));
        entity.setDetail_week(cursor.isNull(offset + 7) ? null : detail_weekConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setStart_lesson_index(cursor.getInt(offset + 8));
        entity.setEnd_lesson_index(cursor.getInt(offset + 9));
        entity.setUserId(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DailyLessonInfoBean entity, long rowId) {
        // Writes SQLite's row id back into the entity. Because _id is an INTEGER PRIMARY KEY and
        // bindValues always supplies it, the row id equals the bound id, so this normally leaves
        // the value unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DailyLessonInfoBean entity) {
        // A null entity yields null; any other returns its id boxed, which is 0 for a bean never
        // given an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DailyLessonInfoBean entity) {
        // Every call throws: the key is a primitive long and so is always present, leaving callers
        // to use getKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
