/*
 * Maps CipBean to the CIP_BEAN table for greenDAO's AbstractDao, using the String field saddr as
 * primary key instead of a numeric row id. createTable and dropTable manage the schema, bindValues
 * copies the five strings into statement parameters 1..5, and readKey and readEntity rebuild them
 * from cursor columns offset+0..offset+4. Every column is TEXT, so each bind and read goes through
 * a null check. The order of Properties, the CREATE TABLE columns, the bind indexes and the cursor
 * offsets must stay aligned.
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
 * DAO for table "CIP_BEAN".
*/
public class CipBeanDao extends AbstractDao<CipBean, String> {

    public static final String TABLENAME = "CIP_BEAN";

    /**
     * Properties of entity CipBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag true means saddr is both the first column and the primary
         * key.
         */
        public final static Property Saddr = new Property(0, String.class, "saddr", true, "SADDR");
        public final static Property Laddr = new Property(1, String.class, "laddr", false, "LADDR");
        public final static Property Raddr = new Property(2, String.class, "raddr", false, "RADDR");
        public final static Property Waddr = new Property(3, String.class, "waddr", false, "WADDR");
        public final static Property Linkaddr = new Property(4, String.class, "linkaddr", false, "LINKADDR");
    }


    public CipBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CipBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating the table again does not fail when it
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SADDR is TEXT PRIMARY KEY NOT NULL; unlike an INTEGER PRIMARY KEY it is not a rowid
        // alias, so the key value must come from the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CIP_BEAN\" (" +
                "\"SADDR\" TEXT PRIMARY KEY NOT NULL ," + // 0: saddr
                "\"LADDR\" TEXT," + // 1: laddr
                "\"RADDR\" TEXT," + // 2: raddr
                "\"WADDR\" TEXT," + // 3: waddr
                "\"LINKADDR\" TEXT);"); // 4: linkaddr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CIP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CipBean entity) {
        // Clearing first keeps a skipped null from inheriting a value bound for an earlier entity.
        stmt.clearBindings();
 
        String saddr = entity.getSaddr();
        // A null saddr leaves parameter 1 NULL, which the NOT NULL key column rejects on insert,
        // so saddr must be set before an entity is stored.
        if (saddr != null) {
            stmt.bindString(1, saddr);
        }
 
        String laddr = entity.getLaddr();
        if (laddr != null) {
            stmt.bindString(2, laddr);
        }
 
        String raddr = entity.getRaddr();
        if (raddr != null) {
            stmt.bindString(3, raddr);
        }
 
        String waddr = entity.getWaddr();
        if (waddr != null) {
            stmt.bindString(4, waddr);
        }
 
        // Each nullable column from laddr through linkaddr is bound to parameters 2..5 only when
        // its value is non-null.
        String linkaddr = entity.getLinkaddr();
        if (linkaddr != null) {
            stmt.bindString(5, linkaddr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CipBean entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        String saddr = entity.getSaddr();
        if (saddr != null) {
            stmt.bindString(1, saddr);
        }
 
        String laddr = entity.getLaddr();
        if (laddr != null) {
            stmt.bindString(2, laddr);
        }
 
        String raddr = entity.getRaddr();
        if (raddr != null) {
            stmt.bindString(3, raddr);
        }
 
        String waddr = entity.getWaddr();
        if (waddr != null) {
            stmt.bindString(4, waddr);
        }
 
        String linkaddr = entity.getLinkaddr();
        if (linkaddr != null) {
            stmt.bindString(5, linkaddr);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Unlike the long key of BannerInfoBeanDao, a NULL key column comes back here as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CipBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+4 in constructor order, so with offset 2, saddr comes
        // from column 2 and linkaddr from column 6.
        CipBean entity = new CipBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // saddr
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // laddr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // raddr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // waddr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // linkaddr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CipBean entity, int offset) {
        // Refills an existing instance using the same column mapping as the constructor path.
        entity.setSaddr(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLaddr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRaddr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWaddr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkaddr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CipBean entity, long rowId) {
        // The SQLite row id is ignored because the key is the saddr text already on the entity, so
        // nothing is written back.
        return entity.getSaddr();
    }
    
    @Override
    public String getKey(CipBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getSaddr();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CipBean entity) {
        // An entity counts as keyed as soon as saddr is non-null; this does not check that a
        // matching row exists.
        return entity.getSaddr() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates of stored entities of this type.
        return true;
    }
    
}
