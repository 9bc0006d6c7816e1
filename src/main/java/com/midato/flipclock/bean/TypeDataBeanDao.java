/*
 * Maps TypeDataBean to the TYPE_DATA_BEAN table. The key is the primitive id in the "_id" column,
 * bound on every insert, so a stored row keeps the id the bean carries rather than one SQLite
 * picks; isCheck is stored as 1 or 0. The bindValues pair and the two readEntity methods share the
 * column order id, name, index, isCheck, which must match the Properties ordinals.
 */
package com.midato.flipclock.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TYPE_DATA_BEAN".
*/
public class TypeDataBeanDao extends AbstractDao<TypeDataBean, Long> {

    public static final String TABLENAME = "TYPE_DATA_BEAN";

    /**
     * Properties of entity TypeDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class rather than Long.class: id can never be null, so a bean made with the
         * no-argument constructor has id 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property IsCheck = new Property(3, boolean.class, "isCheck", false, "IS_CHECK");
    }


    public TypeDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TypeDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is NOT NULL and the primary key, so inserting two beans with the same id,
        // including two left at the default 0, fails on the second with a constraint error. INDEX
        // is quoted because it is an SQL keyword and would not parse bare.
        db.execSQL("CREATE TABLE " + constraint + "\"TYPE_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"IS_CHECK\" INTEGER NOT NULL );"); // 3: isCheck
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TYPE_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TypeDataBean entity) {
        stmt.clearBindings();
        // Bound unconditionally, since a primitive id always has a value.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIndex());
        // true is stored as 1 and false as 0.
        stmt.bindLong(4, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TypeDataBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without a null check, as the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public TypeDataBean readEntity(Cursor cursor, int offset) {
        // isCheck is true for any non-zero stored value, so 1 gives true and 0 false.
        TypeDataBean entity = new TypeDataBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // index
            cursor.getShort(offset + 3) != 0 // isCheck
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TypeDataBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setIsCheck(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TypeDataBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid equals the bound id, so a bean inserted with id 5
        // gets 5 back and is unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TypeDataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TypeDataBean entity) {
        // Every bean has a primitive id, so whether it has a key cannot be told from the bean;
        // calling this throws instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
