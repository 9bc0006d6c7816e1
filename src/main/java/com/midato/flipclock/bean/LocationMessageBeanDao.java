/*
 * greenDAO access object for LocationMessageBean, stored in a table of five nullable TEXT columns
 * with no declared primary key, which is why its key type is Void. bindValues writes latitude,
 * longitude, title, address and url into slots 1 to 5. Both readEntity forms read the same five
 * columns from a cursor offset and turn SQL NULL into a null field. With no key, readKey, getKey
 * and updateKeyAfterInsert yield null and hasKey is false, so no entity can be identified by key.
 * Keep the Properties ordinals, column order, bind slots and cursor offsets in the same order.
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
 * DAO for table "LOCATION_MESSAGE_BEAN".
*/
public class LocationMessageBeanDao extends AbstractDao<LocationMessageBean, Void> {

    public static final String TABLENAME = "LOCATION_MESSAGE_BEAN";

    /**
     * Properties of entity LocationMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * None of the five properties is a primary key (fourth argument false), so rows have only
         * SQLite's hidden rowid.
         */
        public final static Property Latitude = new Property(0, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(1, String.class, "longitude", false, "LONGITUDE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    }


    public LocationMessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LocationMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No key or unique column is declared, so identical locations can be stored as several
        // separate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_MESSAGE_BEAN\" (" + //
                "\"LATITUDE\" TEXT," + // 0: latitude
                "\"LONGITUDE\" TEXT," + // 1: longitude
                "\"TITLE\" TEXT," + // 2: title
                "\"ADDRESS\" TEXT," + // 3: address
                "\"URL\" TEXT);"); // 4: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationMessageBean entity) {
        // Clearing matters most here, because each of the five slots is bound only when its value
        // is non-null. Without the clear, a null field would reuse the previous entity's text.
        stmt.clearBindings();
 
        // A null latitude leaves slot 1 unbound, so LATITUDE is stored as NULL. The four checks
        // below work the same way for their slots.
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(1, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(2, longitude);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the raw Android statement. Keep the null checks
     * and slot numbers identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationMessageBean entity) {
        stmt.clearBindings();
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(1, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(2, longitude);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because there is no key column to read.
        return null;
    }    

    @Override
    public LocationMessageBean readEntity(Cursor cursor, int offset) {
        // With offset 0, a row whose TITLE is NULL yields an entity whose title is null, while the
        // other four fields get their texts.
        LocationMessageBean entity = new LocationMessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // latitude
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // longitude
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocationMessageBean entity, int offset) {
        // Overwrites all five fields, so a field whose column is NULL becomes null even if the
        // entity held a value.
        entity.setLatitude(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLongitude(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Drops the new SQLite row id, so nothing on the entity records which row it was stored in.
     */
    @Override
    protected final Void updateKeyAfterInsert(LocationMessageBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(LocationMessageBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(LocationMessageBean entity) {
        // Always false, so the base class treats every instance as keyless.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
